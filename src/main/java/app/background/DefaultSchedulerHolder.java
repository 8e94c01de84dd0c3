package app.background;

import androidx.work.ListenableWorker.Result.Failure;

/** {@link SchedulerHolderBase} that always holds a new {@link Failure}. */
public final class DefaultSchedulerHolder extends SchedulerHolderBase {
  public final androidx.work.ListenableWorker.Result holder;

  /**
   * Every instance gets its own new Failure; none is shared.
   */
  public DefaultSchedulerHolder() {
    super();
    androidx.work.ListenableWorker.Result failure = new Failure();
    this.holder = failure;
  }

}
