package app.settings;

import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.AppPreferences;

/**
 * A choice in a single-choice dialog, selected by kind. Kind 1 is the dark mode dialog: the chosen
 * id ("dark_mode_on", "dark_mode_off" or "dark_mode_system") is stored and applied at once, then
 * the dialog closes.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final String[] itemIds;
    private final Object screen;

    public ChoiceClickListener(int kind, String[] itemIds, Object screen) {
        this.kind = kind;
        this.itemIds = itemIds;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            String setting = itemIds[which];
            AppPreferences.getPreferences().edit().putString("dark_mode_current_setting", setting).apply();
            AppCompatDelegate.setDefaultNightMode(nightModeFor(setting));
        }
        dialog.dismiss();
    }

    /** The AppCompat night mode for a stored dark mode setting. */
    private static int nightModeFor(String setting) {
        switch (setting) {
            case "dark_mode_on":
                return AppCompatDelegate.MODE_NIGHT_YES;
            case "dark_mode_off":
                return AppCompatDelegate.MODE_NIGHT_NO;
            default:
                return Build.VERSION.SDK_INT >= 28
                        ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
        }
    }
}
