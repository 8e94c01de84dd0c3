package app.background;

/** {@link SchedulerHolderBase} holding the given result. */
public final class SchedulerHolder extends SchedulerHolderBase {
  public final androidx.work.ListenableWorker.Result holder;

  /**
   * The result is stored as given, with no null check.
   */
  public SchedulerHolder(androidx.work.ListenableWorker.Result holder) {
    this.holder = holder;
  }

}
