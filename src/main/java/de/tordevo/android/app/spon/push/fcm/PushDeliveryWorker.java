/*
 * Base for push-related CoroutineWorkers that may run as foreground work, supplying a fixed
 * notification id and an ongoing notification on the services channel. getForegroundInfo wraps
 * createNotification in a ForegroundInfo and adds a foreground service type only on API 29 and
 * later.
 */
package de.tordevo.android.app.spon.push.fcm;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import app.container.AppContainer;

import de.tordevo.android.app.spon.R;

import notification.NotificationBuilder;

import androidx.work.ForegroundInfo;

public abstract class PushDeliveryWorker extends CoroutineWorker {

    private static final String CHANNEL_ID_SERVICES = "091_CHANNEL_ID_SERVICES";

    public PushDeliveryWorker(
            Context context,
            WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final Object getForegroundInfo(kotlin.coroutines.Continuation continuation) {
        ForegroundInfo foregroundInfo;
        // Foreground service types exist only from API 29; older versions get 0.
        if (Build.VERSION.SDK_INT >= 29) {
            // 1: dataSync foreground service type
            foregroundInfo = new ForegroundInfo(
                    351711944,
                    createNotification(),
                    1);
        } else {
            foregroundInfo = new ForegroundInfo(
                    351711944,
                    createNotification(),
                    0);
        }
        return foregroundInfo;
    }


    /**
     * Builds the ongoing notification shown while this worker runs in the
     * foreground.
     *
     * @return The notification for a foreground priority.
     */
    public final Notification createNotification() {
        String title = AppContainer.getApplication().getString(R.string.push_worker_description);
        NotificationBuilder builder =
                new NotificationBuilder(getApplicationContext(), CHANNEL_ID_SERVICES);
        builder.notification.icon = R.drawable.push_icon;

        builder.color = getApplicationContext().getColor(R.color.app_color_primary);
        // The title comes from a string resource and goes through limitLength, as does the empty
        // body text.
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength("");

        builder.setFlag(2, true); // FLAG_ONGOING_EVENT

        Notification notification = builder.build();
        return notification;
    }
}
