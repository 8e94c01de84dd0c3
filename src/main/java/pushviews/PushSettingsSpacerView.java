/*
 * Adds no behavior to LinearLayout; its two constructors pass creation from code, or with a style,
 * straight to the parent.
 */
package pushviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Empty row that the screen fills with a spacer or padding layout. */
public final class PushSettingsSpacerView extends LinearLayout {
    public PushSettingsSpacerView(Context context) {
        super(context);
    }

    public PushSettingsSpacerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
