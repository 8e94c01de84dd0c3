package de.tordevo.android.lib.spon.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;

/** Shows push messages; a tap opens the message's page in the web screen. */
public class PushClient {
    static final String CHANNEL_ID = "spon_push";

    public static void showNotification(PushMessage message) {
        SponApplication app = SponApplication.getInstance();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, app.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(app, "de.tordevo.android.lib.spon.activities.SponWebViewActivity"))
                .putExtra(app.getUrlExtraKey(), message.url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = message.url != null ? message.url.hashCode() : String.valueOf(message.title).hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.drawable.default_logo)
                .setContentTitle(message.title)
                .setContentText(message.description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.description))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (message.sound != null && !message.sound.isEmpty()) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(id, builder.build());
    }
}
