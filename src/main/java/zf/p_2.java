package zf;

/** A mutable boolean captured by a lambda (kotlin.jvm.internal.Ref.BooleanRef). */
public final class p_2 {
    /** The current value; false at first. */
    public boolean y;
}
