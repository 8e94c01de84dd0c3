/*
 * Static checks through the Context and its package manager that the SDK runs before it uses a
 * feature.
 */
package com.velrolia.android.sdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velrolia.android.sdk.AditionActivity;

/** The app's permissions, as the SDK checks them before it uses a feature. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * checkCallingOrSelfPermission also counts a calling process's permission during a call from
     * another process; any result other than PERMISSION_GRANTED counts as missing.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app's manifest declares {@link AditionActivity}, which shows the ads' landing pages. */
    public static boolean checkAditionActivityDeclaration(Context context) {
        // getActivityInfo throws NameNotFoundException when the manifest lacks the activity; the
        // returned info itself is not used.
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, AditionActivity.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
