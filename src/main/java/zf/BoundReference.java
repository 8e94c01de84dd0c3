/*
 * Base class of bound references; the receiver is set once at construction and is final.
 */
package zf;

/**
 * A reference to a member function bound to the object it is called on (Kotlin's bound callable
 * reference): {@link #receiver} is that object.
 */
public abstract class BoundReference {
    public final Object receiver;

    protected BoundReference(Object receiver) {
        this.receiver = receiver;
    }
}
