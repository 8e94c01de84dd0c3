package zf;

/** A mutable reference captured by a lambda (kotlin.jvm.internal.Ref.ObjectRef). */
public final class s_2 {
    /** The current value; null at first. */
    public Object y;
}
