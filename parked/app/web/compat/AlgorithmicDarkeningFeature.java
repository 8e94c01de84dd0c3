/*
 * Gates algorithmic darkening on the base flag check. Below API 29 it adds a WebView version test,
 * and it reports support only from API 33.
 */
package app.web.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webview.WebViewPackageInfo;

public final class AlgorithmicDarkeningFeature extends FeatureFlag {
    /**
     * Matches the leading run of digits in a version name, which is taken as the major version.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override // app.web.compat.FeatureFlag
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        if (enabled && Build.VERSION.SDK_INT < 29) {
            PackageInfo info = WebViewPackageInfo.getPackageInfo();
            if (info == null) {
                return false;
            }
            // Before API 29 the WebView major version must be at least 105
            Matcher matcher = this.versionPattern.matcher(info.versionName);
            // For "105.0.1" the match is "105", so the check passes. "96.3" yields 96 and fails,
            // and a name that does not start with a digit fails at find.
            return matcher.find() && Integer.parseInt(info.versionName.substring(matcher.start(), matcher.end())) >= 105;
        }
        return enabled;
    }

    @Override // app.web.compat.FeatureFlag
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
