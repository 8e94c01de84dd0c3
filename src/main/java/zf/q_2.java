package zf;

/** A mutable int captured by a lambda (kotlin.jvm.internal.Ref.IntRef). */
public final class q_2 {
    /** The current value; 0 at first. */
    public int y;
}
