// Stand-in for the remote configuration client (instance lookup of configured string values).
package config;

/**
 * The app's remote configuration. Values come from the app's configuration store
 * ({@link app.config.ConfigUtils}); a key that is not configured reads as the empty string.
 */
public final class AppContainer {
    private static final AppContainer INSTANCE = new AppContainer();

    private AppContainer() {
    }

    /** The single configuration instance. */
    public static AppContainer getInstance() {
        return INSTANCE;
    }

    /** The configured value for key, or "" when none is configured. */
    public String getString(String key) {
        return app.config.ConfigUtils.getString(key, "");
    }
}
