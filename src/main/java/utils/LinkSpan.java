/*
 * A ClickableSpan bound to the main activity, whose click behavior is fixed by an int kind set at
 * construction. Kind 0 opens the font size dialog; every other value falls through to toggling the
 * night mode switch.
 */
package utils;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Clickable title in the main screen's settings sheet: kind 0 opens the font size dialog, kind 1
 * toggles the night mode switch next to the dark mode title.
 */
public final class LinkSpan extends ClickableSpan {
    public final MainContentActivity activity;
    public final int kind;

    public LinkSpan(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        if (kind == 0) {
            activity.showFontSizeDialog();
            return;
        }
        CompoundButton nightModeSwitch = activity.nightModeHolder.pushBarSwitch;
        // When the holder has no switch view, the click does nothing.
        if (nightModeSwitch != null) {
            nightModeSwitch.toggle();
        }
    }
}
