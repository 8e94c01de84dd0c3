package app.background;

import app.settings.DispatchFunction;

/**
 * Holds one of two kinds of value: {@code kind == 0} a {@link work.TraceProvider},
 * {@code kind == 1} a {@link DispatchFunction}.
 */
public final class TypedHolder {
  public final int kind;
  public final Object value;

  /**
   * A null provider throws here, while the function constructor accepts null.
   */
  public TypedHolder(work.TraceProvider task) {
    this.kind = 0;
    task.getClass();
    this.value = task;
  }

  public TypedHolder(app.settings.DispatchFunction function) {
    this.kind = 1;
    this.value = function;
  }
}
