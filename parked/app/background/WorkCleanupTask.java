/*
 * Runs one of three cleanup routines against the work database and context held in a shared
 * CleanupState, chosen by kind. Kind 0 cancels scheduled jobs and then runs a blocking statement.
 * Kind 1 and the default pass a database task or named action, wrapped in y0_2, to the database.
 * Every branch then calls WorkCleaner.clean with the state's config, database and options, and
 * returns Unit.
 */
package app.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.y0_2;
import androidx.work.impl.WorkDatabase;

import actions.DatabaseTask;
import callbacks.StatementBlock;
import concurrent.FlowUtils;
import core.Unit;
import functions.Function0;
import jobs.JobSchedulerProvider;
import jobs.JobSchedulerUtils;

import java.util.ArrayList;

public final class WorkCleanupTask implements Function0 {
    public final int kind;
    /**
     * Shared with the DatabaseTask and DatabaseAction built below, which receive the same state
     * object.
     */
    public final CleanupState state;

    public WorkCleanupTask(CleanupState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CleanupState state = this.state;
        switch (kind) {
            case 0:
                {
                    WorkDatabase database = state.database;
                    Context context = state.applicationContext;
                    String tag = JobSchedulerUtils.TAG;
                    // On API 34 and above, the WorkManager scheduler's jobs are cancelled in bulk
                    // first. The loop below then cancels the jobs that JobScheduler still reports,
                    // one at a time.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulerProvider.getWorkManagerScheduler(context).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList pendingJobs = JobSchedulerUtils.getPendingJobs(context, jobScheduler);
                    // A null or empty pending list skips the cancellation loop entirely.
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        int size = pendingJobs.size();
                        for (int i = 0; i < size; i++) {
                            JobSchedulerUtils.cancelJobById(jobScheduler, ((JobInfo) pendingJobs.get(i)).getId());
                        }
                    }
                    ((Number) FlowUtils.performBlocking(database.w().database, false, true, new StatementBlock(21))).intValue();
                    WorkCleaner.clean(state.config, database, state.options);
                    return unit;
                }
            case 1:
                {
                    WorkDatabase database = state.database;
                    DatabaseTask task = new DatabaseTask(15, database, state);
                    database.o(new y0_2(task, 6));
                    WorkCleaner.clean(state.config, database, state.options);
                    return unit;
                }
            default:
                {
                    WorkDatabase database = state.database;
                    // Unlike kind 1, the default branch identifies its work by this name string,
                    // passed with the state and the value 5.
                    DatabaseAction action = new DatabaseAction(database, "delete_outdated_publications_work", state, 5);
                    database.o(new y0_2(action, 6));
                    WorkCleaner.clean(state.config, database, state.options);
                    return unit;
                }
        }
    }
}
