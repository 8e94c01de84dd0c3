/*
 * Builds WorkManager's ForegroundInfo once, at construction, and exposes it as info.
 */
package work;

import android.app.Notification;

/**
 * What a worker shows while it runs as a foreground service: notification id, notification and
 * foreground service type; {@link #info} is the WorkManager form.
 */
public final class ForegroundInfo {
    public final androidx.work.ForegroundInfo info;

    /**
     * The service type is passed through unchanged; it is a bit mask of ServiceInfo
     * FOREGROUND_SERVICE_TYPE values.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.info = new androidx.work.ForegroundInfo(notificationId, notification, foregroundServiceType);
    }

    /**
     * Leaves the service type to the library's two-argument default.
     */
    public ForegroundInfo(int notificationId, Notification notification) {
        this.info = new androidx.work.ForegroundInfo(notificationId, notification);
    }
}
