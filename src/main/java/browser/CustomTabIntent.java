/*
 * Holds a custom tab launch in two final fields typed as Object, so callers cast intent and
 * options before starting the tab.
 */
package browser;

/**
 * A ready custom tab launch: the view {@link #intent} (an Intent whose data the caller sets to
 * the url) and the start {@link #options} (a Bundle, or null).
 */
public final class CustomTabIntent {
    public final Object intent;
    public final Object options;

    public CustomTabIntent(Object intent, Object options) {
        this.intent = intent;
        this.options = options;
    }
}
