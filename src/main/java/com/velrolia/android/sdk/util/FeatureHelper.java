/*
 * Wraps PackageManager feature checks. It gives 0/1 integers for building the apiset string, plus
 * a GPS check that also requires the fine location permission.
 */
package com.velrolia.android.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper class to simplify {@link PackageManager#hasSystemFeature(String)}
 * 
 */
public class FeatureHelper {

    /**
     * Checks if the device has a specific system feature.
     * 
     * @param context
     * @param systemFeature
     * @return Returns an integer value stating if the system feature is available
     */
    public static int hasSystemFeature(Context context, String systemFeature) {
        // Maps true to 1 and false to 0.
        return context.getPackageManager().hasSystemFeature(systemFeature) == false ? 0 : 1;
    }

    /**
     * @param context
     * @param systemFeature
     * @return Returns an boolean value stating if the system feature is available
     */
    public static boolean hasSystemFeatureBoolean(Context context, String systemFeature) {
        return context.getPackageManager().hasSystemFeature(systemFeature);
    }

    /**
     * Check if the device has GPS feature and permission.
     * 
     * @param context
     * @return Returns 1 if the device has GPS feature and permission, otherwise 0
     */
    public static int hasGPS(Context context) {
        boolean hasGPS = FeatureHelper.hasSystemFeature(context, PackageManager.FEATURE_LOCATION_GPS) == 1;
        // The && skips the permission check when GPS is absent, so this flag already implies
        // hasGPS.
        boolean hasLoctionGPSPermission = hasGPS && PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        if ((hasGPS && hasLoctionGPSPermission) == true) {
            return 1;
        } else {
            return 0;
        }
    }
}
