package pushviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert shown while notifications are disabled for the app; the screen inflates the layout and
 * sets {@link #linkTextView}, whose link opens the device settings.
 */
public final class PushSettingsPermissionAlertView extends LinearLayout {
    public TextView linkTextView;

    public PushSettingsPermissionAlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
