/*
 * Decides, for the request a WorkRunner carries, what happens around an enqueued run, with the
 * mode picking the job. Mode 0 reads the in-memory work spec and returns TRUE when the request
 * should not run now, and FALSE when it may. Every other mode reads the stored state through the
 * DAO and, only if it is still ENQUEUED, marks it RUNNING and returns true.
 */
package app.background;

import app.audio.WorkDbQuery;
import flow.FlowUtils;
import work.Logger;
import work.WorkState;
import workmodel.WorkSpec;
import workmodel.WorkSpecDao;

import java.util.concurrent.Callable;

/**
 * Mode 0 tells whether an enqueued request must be skipped or delayed; any other mode
 * moves an enqueued request to RUNNING and reports whether it did so.
 */
public final class EnqueueCheckTask implements Callable {
  public final int mode;
  public final WorkRunner request;

  public EnqueueCheckTask(WorkRunner request, int mode) {
    this.mode = mode;
    this.request = request;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0:
        {
          WorkRunner runner = request;
          WorkSpec workSpec = runner.workSpec;
          WorkState state = workSpec.state;
          String id = workSpec.id;
          WorkState enqueued = WorkState.ENQUEUED;
          Boolean result;
          // TRUE here means skip: a spec already past ENQUEUED needs no further work.
          if (state != enqueued) {
            String tag = WorkRunnerLog.TAG;
            Logger.get().debug(tag, id + " is not in ENQUEUED state. Nothing more to do");
            result = Boolean.TRUE;
          } else {
            // The right half re-tests ENQUEUED, already known here, so only the attempt count
            // matters: a one-off spec with runAttemptCount 2 takes the time check, while one with
            // 0 falls through to FALSE.
            if (workSpec.isPeriodic() || workSpec.state == enqueued && workSpec.runAttemptCount > 0) {
              runner.clock.getClass();
              // A current time earlier than nextRunTime() means the run came too early, so TRUE
              // delays it.
              if (System.currentTimeMillis() < workSpec.nextRunTime()) {
                Logger.get()
                        .debug(WorkRunnerLog.TAG,
                        "Delaying execution for " + id + " because it is being executed before schedule.");
                return Boolean.TRUE;
              }
            }
            result = Boolean.FALSE;
          }
          return result;
        }
      default:
        {
          WorkRunner runner = request;
          WorkSpecDao dao = runner.workSpecDao;
          String id = runner.workSpecId;
          WorkState state = dao.getState(id);
          WorkState enqueued = WorkState.ENQUEUED;
          boolean started = false;
          if (state == enqueued) {
            dao.setState(WorkState.RUNNING, id);
            ((Number) FlowUtils.runQuery(dao.database, false, true, new WorkDbQuery(id, 21))).intValue();
            dao.setStopReason(-256, id);
            started = true;
          }
          return started;
        }
    }
  }
}
