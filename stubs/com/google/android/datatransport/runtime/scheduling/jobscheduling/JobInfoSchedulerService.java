// Stand-in for the event transport's job service.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that uploads queued transport events. No transport backend is present, so a started
 * job ends at once without rescheduling.
 */
public final class JobInfoSchedulerService extends JobService {
    /** Number of jobs started so far. */
    public static int y;

    @Override
    public boolean onStartJob(JobParameters params) {
        y++;
        // This stub uploads nothing; the runtime's service starts an upload and returns true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
