/*
 * Makes class references.
 */
package zf;

import reflect.ClassRef;

/** Class references of Kotlin reflection (kotlin.jvm.internal.Reflection). */
public final class Reflection {

    private Reflection() {
    }

    /** The reference to the Java class (X::class). */
    public static ClassRef getOrCreateKotlinClass(Class<?> javaClass) {
        // Each call creates a new ClassRef, so two calls for one class give distinct objects.
        return new ClassRef(javaClass);
    }
}
