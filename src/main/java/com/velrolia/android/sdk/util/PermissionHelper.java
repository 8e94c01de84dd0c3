package com.velrolia.android.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's permissions, as the SDK checks them before it uses a feature. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
