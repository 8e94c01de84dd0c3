/*
 * Chooses between the WebView's two dark-content mechanisms for one WebView.
 */
package theming;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

/** Applies the app's night mode to web content. */
public final class DarkMode {
    private DarkMode() {
    }

    /**
     * Lets the WebView darken its content algorithmically where the feature check allows it (it
     * then follows the app's night theme); else switches forced dark mode on when the app is in
     * night mode and off otherwise. Returns false when the WebView can do neither, true otherwise.
     */
    public static boolean apply(WebView webView, Context context) {
        // Algorithmic darkening takes precedence, and force-dark is then never set.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // From API 33 the framework's settings have it; before, the WebView package's
            if (Build.VERSION.SDK_INT >= 33) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), true);
            }
            return true;
        }
        // Without either feature the settings are left untouched.
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            return false;
        }
        // Night mode is read once here, so a later theme switch needs another call.
        int nightMask = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        WebSettingsCompat.setForceDark(webView.getSettings(),
                nightMask == Configuration.UI_MODE_NIGHT_YES ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        return true;
    }
}
