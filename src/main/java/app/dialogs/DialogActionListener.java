package app.dialogs;

import android.content.DialogInterface;

/** A dialog button that only closes the dialog. The kind number only tells the call sites apart. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    private final int kind;

    public DialogActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
