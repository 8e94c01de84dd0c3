/*
 * Creates a new e_2 for a Java class on each call.
 */
package zf;

/** Factory of class references (kotlin.jvm.internal.Reflection). */
public final class t_2 {

    private t_2() {
    }

    /** The reference to the Java class (X::class). */
    public static e_2 a(Class<?> javaClass) {
        return new e_2(javaClass);
    }
}
