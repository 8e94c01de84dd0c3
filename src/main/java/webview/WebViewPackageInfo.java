/*
 * Reports which WebView provider package the process has loaded, or null on releases before API
 * 26.
 */
package webview;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * Package of the WebView implementation loaded in this process.
 */
public final class WebViewPackageInfo {
    private WebViewPackageInfo() {
    }

    /** The loaded WebView package (API 26+), or null when the platform cannot tell. */
    public static PackageInfo getLoadedPackage() {
        // getCurrentWebViewPackage exists only from API 26, so older devices never call it.
        if (Build.VERSION.SDK_INT >= 26) {
            return WebView.getCurrentWebViewPackage();
        }
        return null;
    }
}
