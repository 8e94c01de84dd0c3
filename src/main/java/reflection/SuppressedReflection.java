/*
 * Resolves Throwable.addSuppressed once, when the class is initialized, and publishes the Method,
 * or null, for reflective calls.
 */
package reflection;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up by reflection, for platforms where it may be missing. */
public final class SuppressedReflection {
    /** The addSuppressed method, or null when the platform lacks it. */
    public static final Method addSuppressed;

    static {
        // A local is used first so that the final field gets exactly one assignment, whichever way
        // the try ends.
        Method found;
        try {
            found = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            found = null;
        }
        addSuppressed = found;
    }

    private SuppressedReflection() {
    }
}
