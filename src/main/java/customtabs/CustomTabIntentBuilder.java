/*
 * Builds a view intent that carries the Custom Tabs session extra and, when colorBundle is set,
 * the color extras as well. It wraps the intent in a CustomTabIntent for the caller to fill in and
 * launch.
 */
package customtabs;

import android.content.Intent;
import android.os.Bundle;

import browser.CustomTabIntent;

/**
 * Builds the intent that opens a url in a browser's custom tab (the Custom Tabs protocol: a
 * view intent with the session extra, here without a session, plus the toolbar color extras).
 */
public final class CustomTabIntentBuilder {
    /** Extras for the tab's colors (e.g. "android.support.customtabs.extra.TOOLBAR_COLOR"); may stay null. */
    public Bundle colorBundle;

    /** The launch; the caller puts the url in as the intent's data. */
    public final CustomTabIntent build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle sessionExtras = new Bundle();
        // The Custom Tabs protocol requires this extra to be present, even with a null binder, for
        // a browser to treat the intent as a custom tab request.
        sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(sessionExtras);
        if (colorBundle != null) {
            // Color extras are merged in after the session extra, into the same extras bundle of
            // the intent.
            intent.putExtras(colorBundle);
        }
        // The intent carries no data yet; the url is set by the caller before launching.
        return new CustomTabIntent(intent, null);
    }
}
