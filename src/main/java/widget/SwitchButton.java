/*
 * A plain SwitchCompat subclass that only forwards the inflation constructor, so XML layouts can
 * name it.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The switch of a push settings row (SwitchCompat). */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
