/*
 * SwitchCompat subclass that only adds a public listener field.
 */
package toggle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A switch whose changes go to its toggle listener. */
public class ToggleView extends SwitchCompat {
    /** The listener of the switch's changes, or null. */
    public OnToggleListener toggleListener;

    /**
     * Only the two-argument constructor is declared, the one layout inflation uses.
     */
    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
