// Stand-in for the Play services object wrapper.
package dynamic;

/**
 * Wraps a local object so it can be passed as a WrappedObject, and unwraps it again.
 */
public final class Wrapper implements WrappedObject {
    private final Object wrapped;

    private Wrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static WrappedObject wrap(Object object) {
        return new Wrapper(object);
    }

    /** Returns the wrapped object, or null when the argument is null. */
    public static Object unwrap(WrappedObject wrappedObject) {
        return wrappedObject == null ? null : ((Wrapper) wrappedObject).wrapped;
    }
}
