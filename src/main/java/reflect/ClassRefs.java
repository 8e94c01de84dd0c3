/*
 * Wraps a Java class in a new ClassRef through one static factory; nothing is cached, so each call
 * gives a distinct object.
 */
package reflect;

/** Factory of class references. */
public final class ClassRefs {

    private ClassRefs() {
    }

    /** The reference to the Java class (X::class). */
    public static ClassRef of(Class<?> javaClass) {
        return new ClassRef(javaClass);
    }
}
