/*
 * Moves the stored size one place along a fixed scale of five, stopping at both ends, then saves
 * it and reloads the active web view of the host activity.
 */
package rc;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.layout.FontSizeDialogFragment;

import app.prefs.AppPreferences;

/**
 * A button of the font size dialog: direction 0 makes the text one step smaller, 1 one step
 * bigger. The chosen size is stored under "font_size" (which the pages read through the bridge's
 * getAppFontSize) and the visible page is reloaded so that it picks the size up.
 */
public final class FontSizeClickListener implements View.OnClickListener {
    /** The sizes from smallest to biggest; "typo-m" is the default the bridge falls back to. */
    private static final String[] SIZES = {"typo-xs", "typo-s", "typo-m", "typo-l", "typo-xl"};

    public final FontSizeDialogFragment fragment;
    public final int direction;

    public FontSizeClickListener(FontSizeDialogFragment fragment, int direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = AppPreferences.getPreferences();
        String current = preferences.getString("font_size", null);
        // Index 2 is used when no size is stored or the stored name is not on the scale.
        int index = 2;
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i].equals(current)) {
                index = i;
            }
        }
        // Any direction other than 0 counts as bigger. For example, a stored "typo-xl" with
        // direction 1 gives min(4, 5) = 4, the same index as before.
        int next = direction == 0 ? Math.max(0, index - 1) : Math.min(SIZES.length - 1, index + 1);
        // At either end of the scale the click does nothing: no write and no reload.
        if (next == index && current != null) {
            return;
        }
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the reload below already sees the new size.
        preferences.edit().putString("font_size", SIZES[next]).apply();
        FragmentActivity activity = fragment.getActivity();
        // When the dialog is detached or hosted by another activity, the size is saved but no page
        // reloads.
        if (activity instanceof MainContentActivity) {
            MainContentActivity mainContentActivity = (MainContentActivity) activity;
            mainContentActivity.webViewController.getActiveWebView(mainContentActivity).reload();
        }
    }
}
