// Stands in for Amazon's publisher services ad SDK (a header bidder, under the package name v1
// that the files give it), which can't be had here: it asks no bidding server.
package v1;

import android.content.Context;

/** The SDK's set-up: app id, supported versions, ad type, test mode and consent. */
public final class DTBAds {
    public enum ConsentType { EXPLICIT_YES, EXPLICIT_NO, UNKNOWN }

    private static DTBAds instance;

    private final String appId;
    private static String[] supportedVersions = new String[0];
    private static AdType adType;
    private static boolean testing;
    private static ConsentType consentType = ConsentType.UNKNOWN;

    private DTBAds(String appId) {
        this.appId = appId;
    }

    public static synchronized DTBAds getInstance(String appId, Context context) {
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new DTBAds(appId);
        }
        return instance;
    }

    public static void setSupportedVersions(String[] versions) {
        supportedVersions = versions.clone();
    }

    public static void setAdType(AdType type) {
        adType = type;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void setConsentType(ConsentType type) {
        consentType = type;
    }
}
