/*
 * A single sentinel object compared by identity, so any real value, null included, differs from
 * it.
 */
package core;

/**
 * Marks a lazy value that has not been computed yet.
 */
public final class UninitializedMarker {
    public static final Object VALUE = new UninitializedMarker();

    private UninitializedMarker() {
    }

    @Override
    public String toString() {
        return "UNINITIALIZED_VALUE";
    }
}
