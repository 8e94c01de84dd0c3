/*
 * Immutable name paired with an enabled flag; the two constructors differ only in argument order.
 */
package app.invalidation;

public final class NamedFlag {
    public final String name;
    public final boolean enabled;

    public NamedFlag(String str, boolean z6) {
        this.name = str;
        this.enabled = z6;
    }

    public NamedFlag(boolean z6, String str) {
        this.enabled = z6;
        this.name = str;
    }
}
