package app.background;

/** Notified when the work with the given id has finished executing. */
public interface ExecutionListener {
  /**
   * needsReschedule tells the listener whether the work should run again.
   */
  void onFinished(workmodel.WorkId workSpecId, boolean needsReschedule);
}
