/*
 * An immutable value: two dependencies are equal when both the interface and the required flag
 * match, and hashCode uses the same two fields.
 */
package components;

/**
 * A dependency of a component: the interface it needs and whether it is required.
 */
public final class Dependency {
    public final Class<?> anInterface;
    public final boolean required;

    /**
     * Private, so required is the only way to make one, and every instance it makes has required
     * set to true.
     */
    private Dependency(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    /** A dependency that must be present. */
    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, true);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dependency && anInterface.equals(((Dependency) other).anInterface)
                && required == ((Dependency) other).required;
    }

    @Override
    public int hashCode() {
        // Matches equals: both fields take part, so equal dependencies hash alike.
        return anInterface.hashCode() * 31 + (required ? 1 : 0);
    }
}
