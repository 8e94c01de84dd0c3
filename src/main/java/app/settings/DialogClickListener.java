/*
 * Dialog button handler for the push settings screen. Kind 0 closes the activity; any other kind
 * cancels the dialog and then passes the activity to an external helper.
 */
package app.settings;

import android.content.DialogInterface;

import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final PushSettingsActivity activity;
    public final int kind;

    public DialogClickListener(PushSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0:
                int defaultValue = PushSettingsActivity.DEFAULT_VALUE;
                activity.finish();
                break;

            default:
                // The dialog is cancelled first; the helper call that follows receives only the
                // activity.
                dialog.cancel();
                com.bumptech.glide.d_2.k(activity);
        }        
    }
}
