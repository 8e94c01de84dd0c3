package app.background;

import work.Failure;

/** {@link SchedulerHolderBase} that always holds a new {@link Failure}. */
public final class DefaultSchedulerHolder extends SchedulerHolderBase {
  public final work.WorkResult holder;

  /**
   * Every instance gets its own new Failure; none is shared.
   */
  public DefaultSchedulerHolder() {
    super();
    work.WorkResult failure = new Failure();
    this.holder = failure;
  }

}
