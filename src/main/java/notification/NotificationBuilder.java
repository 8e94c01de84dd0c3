/*
 * Mutable builder: callers fill the public fields, then build copies them into a
 * NotificationCompat.Builder for channelId and ORs notification.flags into the result. limitLength
 * is a separate static helper, and build does not apply it to the title or text itself.
 */
package notification;

import android.app.Notification;
import android.content.Context;
import androidx.core.app.NotificationCompat;

/**
 * Builds a notification from fields that callers set: {@link #notification} carries the icon and
 * flags, plus colour, title and text.
 */
public final class NotificationBuilder {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;
    public final Context context;
    public final String channelId;
    /** Icon and flags of the notification. */
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** The text cut to at most 5120 characters; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null || text.length() <= MAX_TEXT_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_TEXT_LENGTH);
    }

    /** Sets or clears a notification flag (e.g. 2, FLAG_ONGOING_EVENT). */
    public void setFlag(int flag, boolean value) {
        if (value) {
            // The or sets only this bit and the and-not clears only it, so other bits are kept;
            // for example flags 2 with flag 8 set become 10.
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Notification built = builder.build();
        // Flags are ORed in after build, so bits the builder does not model survive; bits the
        // builder set itself are kept and never cleared.
        built.flags |= notification.flags;
        return built;
    }
}
