// Stand-in for the messaging SDK's component registry (the SDK is not available here).
package components;

import java.util.HashMap;
import java.util.Map;

import fiamid.FiamRegistrar;
import fiamid.FiamService;

/**
 * Registry of the SDK's components, looked up by the interface they are registered under. The
 * default registry holds the in-app messaging ID service under {@link FiamRegistrar}.
 */
public final class ComponentProvider {
    private static ComponentProvider defaultProvider;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentProvider() {
    }

    /** The default registry, created on first use. */
    public static synchronized ComponentProvider getDefault() {
        if (defaultProvider == null) {
            defaultProvider = new ComponentProvider();
            defaultProvider.components.put(FiamRegistrar.class, new FiamService());
        }
        return defaultProvider;
    }

    /** The component registered under the interface, or null. */
    public Object get(Class<?> type) {
        return components.get(type);
    }
}
