/*
 * Static entry point that forwards to ClassRefs.of, so each call yields a fresh ClassRef for the
 * Java class.
 */
package runtime;

import reflect.ClassRef;
import reflect.ClassRefs;

/** Kotlin class references for Java classes. */
public final class Reflection {
    private Reflection() {
    }

    /** The class reference of the given Java class. */
    public static ClassRef getOrCreateKotlinClass(Class<?> javaClass) {
        return ClassRefs.of(javaClass);
    }
}
