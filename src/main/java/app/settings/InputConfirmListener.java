package app.settings;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

/**
 * Confirms a text entered in a dialog, selected by kind. Kind 2 is the developer settings code
 * asked for after twelve taps on the version text. The code it would be checked against is not
 * part of this build, so every entry is refused and the developer settings stay locked.
 */
public final class InputConfirmListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final TextView input;
    private final Object screen;

    public InputConfirmListener(int kind, TextView input, Object screen) {
        this.kind = kind;
        this.input = input;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            Log.d("DeveloperSettings", "developer settings code refused");
        }
        dialog.dismiss();
    }
}
