/*
 * Wraps a java.lang.Class and answers name and equality questions from it. Two references are
 * equal exactly when they wrap the same Class, and the hash follows that class's hash.
 */
package reflect;

/** A reference to a class (what a Kotlin class literal {@code X::class} stands for). */
public final class ClassRef {
    private final Class<?> javaClass;

    /** Refers to the given Java class. */
    public ClassRef(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    /** The Java class. */
    public Class<?> getJavaClass() {
        return javaClass;
    }

    /** The qualified (canonical) name; null for local and anonymous classes. */
    public String getQualifiedName() {
        // getCanonicalName also gives null for arrays whose element type has none. It uses dots
        // for nested classes: a.B.C, not a.B$C.
        return javaClass.getCanonicalName();
    }

    /** The qualified (canonical) name, as {@link #getQualifiedName()}. */
    public String qualifiedName() {
        return getQualifiedName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassRef && javaClass.equals(((ClassRef) other).javaClass);
    }

    @Override
    public int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public String toString() {
        // For String.class this gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return javaClass.toString() + " (Kotlin reflection is not available)";
    }
}
