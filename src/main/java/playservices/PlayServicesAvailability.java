/*
 * Looks up the services package by name and grades it in a fixed order: missing, then too old,
 * then disabled, then usable.
 */
package playservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Checks the installed services package through the package manager. */
public final class PlayServicesAvailability implements PlayServicesChecker {
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();
    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    private PlayServicesAvailability() {
    }

    @Override
    public int checkAvailability(Context context, int minVersionCode) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // The version is checked before the enabled flag, so an old and disabled package reports
        // 2; e.g. version 100 against minimum 200 gives 2.
        if (info.getLongVersionCode() < minVersionCode) {
            return 2;
        }
        // Missing application info counts as enabled.
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }
}
