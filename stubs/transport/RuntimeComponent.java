// Stand-in for the data-transport runtime's dependency component.
package transport;

/**
 * Holds the process's transport runtime; runtimeProvider gives it.
 */
public final class RuntimeComponent {
    public final Provider runtimeProvider;

    public RuntimeComponent(Provider runtimeProvider) {
        this.runtimeProvider = runtimeProvider;
    }

    /** Gives an object. */
    public interface Provider {
        Object get();
    }
}
