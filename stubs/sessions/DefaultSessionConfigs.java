// Stand-in for the analytics sessions library's default session settings (not available here).
package sessions;

/**
 * The session settings used when the stored ones cannot be read: no value is configured, so every
 * setting falls back to its built-in default.
 */
public final class DefaultSessionConfigs {
    public static final DefaultSessionConfigs INSTANCE = new DefaultSessionConfigs();

    private DefaultSessionConfigs() {
    }
}
