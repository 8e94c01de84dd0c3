/*
 * Plain settings holder turned into the androidx media style on demand; each toMediaStyle call
 * builds a new style object.
 */
package s1;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * The media notification style (the media library's NotificationCompat.MediaStyle): which actions
 * show in the compact view ({@link #e}) and the media session the notification belongs to
 * ({@link #f}).
 */
public final class c_2 {
    /** Indices of the actions shown in the compact notification, or null. */
    public int[] e;
    /** The media session token, or null. */
    public MediaSessionCompat.Token f;

    /** Builds the library style with these settings. */
    public final androidx.media.app.NotificationCompat.MediaStyle toMediaStyle() {
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        // Unset settings are skipped, which leaves the style's own defaults untouched.
        if (e != null) {
            style.setShowActionsInCompactView(e);
        }
        if (f != null) {
            style.setMediaSession(f);
        }
        return style;
    }
}
