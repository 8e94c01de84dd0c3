/*
 * Class reference whose identity is the Java class: equals and hashCode both use it, so two
 * references to the same class are equal.
 */
package zf;

/** A class reference (kotlin.jvm.internal.ClassReference); {@link #b()} is its qualified name. */
public final class e_2 {
    /** The Java class. */
    public final Class<?> y;

    /** Refers to the given Java class. */
    public e_2(Class<?> javaClass) {
        this.y = javaClass;
    }

    /** The qualified (canonical) name; null for local and anonymous classes. */
    public String b() {
        // An anonymous class gives null.
        return y.getCanonicalName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && y.equals(((e_2) other).y);
    }

    @Override
    public int hashCode() {
        return y.hashCode();
    }
}
