/*
 * Adapter that lets a dialog button click run PlayServicesDialogs.handleDialogClick, using an
 * inner listener, an open-market flag and the activity captured at construction.
 */
package app.push2;

import android.app.Activity;
import android.content.DialogInterface;

public final class PlayServicesDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final boolean openMarket;
    public final Activity activity;

    public PlayServicesDialogClickListener(DialogInterface.OnClickListener onClickListener, boolean z, Activity activity) {
        this.listener = onClickListener;
        this.openMarket = z;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index i is dropped; the inner listener is always told -1, which is
        // BUTTON_POSITIVE.
        PlayServicesDialogs.handleDialogClick(this.listener, this.openMarket, this.activity, dialogInterface);
    }
}
