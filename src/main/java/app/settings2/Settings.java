/*
 * Holds a single mutable flag, enabled, with no logic of its own.
 */
package app.settings2;

public final class Settings {
    public boolean enabled;
}
