// Stand-in for the Firebase app's component container, limited to the crash logger it hands out.
package appcore;

import app.container.CrashlyticsLogger;
import crashcore.CrashCore;
import java.util.HashMap;

/** The default app instance; gives one shared component per class. */
public final class AppInstance {
    private static final AppInstance defaultInstance = new AppInstance();
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    private AppInstance() {
    }

    public static AppInstance getInstance() {
        return defaultInstance;
    }

    /** The component of the given class, created on first request; null for unknown classes. */
    public synchronized Object get(Class<?> componentClass) {
        Object component = components.get(componentClass);
        if (component == null && componentClass == CrashlyticsLogger.class) {
            component = new CrashlyticsLogger(new CrashCore());
            components.put(componentClass, component);
        }
        return component;
    }
}
