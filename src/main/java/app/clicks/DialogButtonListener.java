/*
 * Click listener that closes its dialog, choosing between cancel and dismiss by kind.
 */
package app.clicks;

import android.content.DialogInterface;

/** Dialog button that only closes its dialog (kind 1 cancels it, others dismiss it). */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also runs the dialog's cancel listener, while dismiss() only closes it; every
        // kind other than 1 dismisses.
        if (kind == 1) {
            dialog.cancel();
        } else {
            dialog.dismiss();
        }
    }
}
