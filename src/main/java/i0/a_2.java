/*
 * Stateless static wrapper that cannot be instantiated.
 */
package i0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Activity helpers (AndroidX ActivityCompat) under the short names the callers use. */
public final class a_2 {
    private a_2() {
    }

    /** Asks for the permissions; the result reaches the activity with the request code (requestPermissions). */
    public static void H(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the user's answer arrives later in the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
