/*
 * Big picture style whose settings wait in public fields until apply. There they are passed to the
 * parent style's setters before the parent writes to the builder.
 */
package i0;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * The big picture style (AndroidX NotificationCompat.BigPictureStyle). Callers set the fields
 * directly; they are handed to the style when the notification is built.
 */
public final class s_2 extends NotificationCompat.BigPictureStyle {
    /** Whether {@link #d} is set. */
    public boolean a;
    /** The title shown when expanded. */
    public CharSequence c;
    /** The summary text. */
    public CharSequence d;
    /** The picture. */
    public IconCompat e;
    /** The large icon shown when expanded. */
    public IconCompat f;
    /** Whether {@link #f} is set (a null icon hides the large icon when expanded). */
    public boolean g;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        // c is passed on even when it is null.
        setBigContentTitle(c);
        // The flag decides, not whether d is null, so a set flag with a null d passes null.
        if (a) {
            setSummaryText(d);
        }
        // A null e leaves the picture unset.
        if (e != null) {
            bigPicture(e.getBitmap());
        }
        // With g set, f is passed through bitmap conversion, or null when f is null.
        if (g) {
            bigLargeIcon(f != null ? f.getBitmap() : null);
        }
        // Runs last, so the values set above are in place when the parent style applies them.
        super.apply(builder);
    }
}
