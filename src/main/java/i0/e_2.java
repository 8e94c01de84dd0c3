/*
 * Two static helpers, each starting the service in the foreground with the same notification id
 * and the media-playback type. Callers choose one by API level.
 */
package i0;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Puts the audio service in the foreground with its media notification (id 783742323) as a
 * media playback service, on API 34 (f) and API 29 to 33 (e).
 */
public final class e_2 {
    /** The id of the audio service's media notification. */
    public static final int MEDIA_NOTIFICATION_ID = 783742323;

    private e_2() {
    }

    /** API 34 and later. */
    public static void f(Service service, Notification notification) {
        // Because the id is fixed, later notify calls with this id update the same notification
        // instead of adding another.
        service.startForeground(MEDIA_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /** API 29 to 33. */
    public static void e(Service service, Notification notification) {
        // The three-argument startForeground exists from API 29, so neither method serves older
        // versions.
        service.startForeground(MEDIA_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
