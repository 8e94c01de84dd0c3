/*
 * Collects notification settings in public fields and a plain Notification, and b() copies them
 * into a NotificationCompat.Builder and builds. Actions, flags, the large icon and styles go to
 * the builder at once. Title, text, intents, visibility, colour and the values kept in s are
 * copied only in b(), so they must be set before b() runs.
 */
package i0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Builds a notification (AndroidX NotificationCompat.Builder). Callers set the fields directly:
 * {@link #e} title, {@link #f} text, {@link #g} content intent, {@link #p} visibility, and the
 * small icon and delete intent on {@link #s}; {@link #b()} hands everything to the real builder.
 */
public final class u_2 {
    /**
     * 5 * 1024 = 5120 characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /**
     * One builder per instance, so actions and styles added to it persist across b() calls.
     */
    private final NotificationCompat.Builder builder;
    /** The content title. */
    public CharSequence e;
    /** The content text. */
    public CharSequence f;
    /** The intent sent when the notification is tapped. */
    public PendingIntent g;
    /** The lock screen visibility (Notification.VISIBILITY_*). */
    public int p;
    /** The accent colour. */
    public int o;
    /**
     * Holds the small icon ({@code icon}), the delete intent ({@code deleteIntent}), the time
     * ({@code when}), the ticker text and, before API 26, the sound and vibration.
     */
    public final Notification s = new Notification();

    public u_2(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }

    /** Limits a text to the length notifications keep; null stays null. */
    public static CharSequence c(CharSequence text) {
        // A 6000-character text is cut to its first 5120 characters; texts of 5120 or fewer come
        // back unchanged. b() does not call this, so callers apply it themselves.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** Adds an action button. */
    public final void a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
    }

    /** Sets or clears a Notification.FLAG_* flag (2 ongoing, 8 only alert once, 16 auto cancel). */
    public final void d(int flag, boolean on) {
        // Any flag other than the three handled here is ignored.
        if (flag == Notification.FLAG_ONGOING_EVENT) {
            builder.setOngoing(on);
        } else if (flag == Notification.FLAG_ONLY_ALERT_ONCE) {
            builder.setOnlyAlertOnce(on);
        } else if (flag == Notification.FLAG_AUTO_CANCEL) {
            builder.setAutoCancel(on);
        }
    }

    /** Sets the large icon. */
    public final void e(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
    }

    /** Sets the media style. */
    public final void f(s1.c_2 style) {
        builder.setStyle(style.toMediaStyle());
    }

    /** Sets a big picture or big text style. */
    public final void f(NotificationCompat.Style style) {
        builder.setStyle(style);
    }

    /** Builds the notification from the builder and the fields. */
    public final Notification b() {
        // Copies the fields on every call, so b() can run again after they change.
        builder.setContentTitle(e);
        builder.setContentText(f);
        builder.setContentIntent(g);
        // Leaving p at 0 gives Notification.VISIBILITY_PRIVATE.
        builder.setVisibility(p);
        builder.setSmallIcon(s.icon);
        builder.setDeleteIntent(s.deleteIntent);
        // Leaving o at 0 gives Notification.COLOR_DEFAULT.
        builder.setColor(o);
        builder.setWhen(s.when);
        builder.setTicker(s.tickerText);
        // Sound and vibration are copied only when set, so otherwise the builder keeps its own
        // defaults.
        if (s.sound != null) {
            builder.setSound(s.sound);
        }
        if (s.vibrate != null) {
            builder.setVibrate(s.vibrate);
        }
        // The built notification carries everything set so far, including actions added through
        // a().
        return builder.build();
    }
}
