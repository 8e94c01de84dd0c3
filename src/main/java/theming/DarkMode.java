package theming;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

/** Applies the app's night mode to web content. */
public final class DarkMode {
    private DarkMode() {
    }

    /**
     * Switches the WebView's forced dark mode on when the app is in night mode and off otherwise.
     * Returns false when the WebView cannot force dark mode, true otherwise.
     */
    public static boolean apply(WebView webView, Context context) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            return false;
        }
        int nightMask = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        WebSettingsCompat.setForceDark(webView.getSettings(),
                nightMask == Configuration.UI_MODE_NIGHT_YES ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        return true;
    }
}
