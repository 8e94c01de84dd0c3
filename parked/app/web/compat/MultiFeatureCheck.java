/*
 * Chooses one of three enablement checks by mode, and each one also requires the base flag check.
 * Mode 0 needs the installed WebView package's version code to reach 636700000, read as a long
 * from API 28 on. Mode 1 needs y3_2.s("MULTI_PROCESS") to return true and then asks the provider
 * factory's statics whether multi-process is on. Any other mode needs y3_2.s("MULTI_PROFILE") to
 * return true.
 */
package app.web.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.android.gms.internal.measurement.y3_2;

import java.util.WeakHashMap;

import webview.WebViewPackageInfo;

public final class MultiFeatureCheck extends BaseFeatureFlag {
    public final int mode;

    public MultiFeatureCheck(int mode, String str, String str2) {
        super(2, str, str2);
        this.mode = mode;
    }

    @Override // app.web.compat.BaseFeatureFlag
    public final boolean isEnabled() {
        PackageInfo packageInfo;
        switch (this.mode) {
            case 0:
                if (super.isEnabled() && (packageInfo = WebViewPackageInfo.getPackageInfo()) != null && ((Build.VERSION.SDK_INT >= 28 ? ApiLevel28.getLongVersionCode(packageInfo) : packageInfo.versionCode) >= 636700000L)) {
                    return true;
                }
                return false;
            case 1:
                if (!super.isEnabled()) {
                    return false;
                }
                if (!y3_2.s("MULTI_PROCESS")) {
                    return false;
                }
                WeakHashMap cache = WebViewPackageInfo.cache;
                if (!ConflatedChannel.multiProcessFeature.isEnabled()) {
                    // Throws rather than returning false when the multi-process feature itself is
                    // not enabled.
                    throw ConflatedChannel.unsupportedOperation();
                }
                return ProviderFactoryHolder.FACTORY.getStatics().isMultiProcessEnabled();
            default:
                if (y3_2.s("MULTI_PROFILE")) {
                    return super.isEnabled();
                }
                return false;
        }
    }
}
