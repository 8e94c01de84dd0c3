/*
 * Big text style whose text waits in a field and is passed to bigText when the notification is
 * built.
 */
package i0;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

/**
 * The big text style (AndroidX NotificationCompat.BigTextStyle); the text set in {@link #e} is
 * handed to the style when the notification is built.
 */
public final class t_2 extends NotificationCompat.BigTextStyle {
    /** The text shown when expanded. */
    public CharSequence e;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        // Called on every apply, so a changed e takes effect on the next build; a null e passes
        // null.
        bigText(e);
        super.apply(builder);
    }
}
