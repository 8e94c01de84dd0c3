package app.listener;

import android.content.DialogInterface;

/** A dialog button that only closes the dialog. The kind number only tells the call sites apart. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
