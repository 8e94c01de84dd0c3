/*
 * Passes straight to ActivityCompat.requestPermissions, which returns at once; the request code
 * comes back with the result so the activity can match it to this call.
 */
package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Runtime permission requests. */
public final class PermissionRequests {
    private PermissionRequests() {
    }

    /** Asks for the permissions; the answer arrives in the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
