/*
 * Static factory that wraps the given Java Class in a new ClassRef on every call, with no caching.
 */
package app.runtime;

import reflect.ClassRef;

/** Class references for Java classes (Kotlin's X::class). */
public final class ClassLookup {
    private ClassLookup() {
    }

    /** The reference to the given class. */
    public static ClassRef kotlinClassOf(Class<?> javaClass) {
        return new ClassRef(javaClass);
    }
}
