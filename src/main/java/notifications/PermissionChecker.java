/*
 * Holds a Context and asks NotificationManagerCompat on every call, so the answer follows the
 * current setting instead of a cached one.
 */
package notifications;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

/** Tells whether the user allows this app's notifications. */
public final class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
