package app.background;

/** {@link SchedulerHolderBase} holding the given result. */
public final class SchedulerHolder extends SchedulerHolderBase {
  public final work.WorkResult holder;

  /**
   * The result is stored as given, with no null check.
   */
  public SchedulerHolder(work.WorkResult holder) {
    this.holder = holder;
  }

}
