/*
 * Static null-safe equality and the error for a lateinit property read before it was set.
 */
package zf;

import kotlin.UninitializedPropertyAccessException;

/** Kotlin intrinsics used by the compiled code. */
public final class j_2 {

    private j_2() {
    }

    /** areEqual: null-safe equals. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws the error for a lateinit property read before it was set. */
    public static void e(String propertyName) {
        // Example: e("token") throws with the message "lateinit property token has not been
        // initialized".
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
