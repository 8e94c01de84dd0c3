/*
 * Wraps an AppCompat AlertDialog so callers can show it, reach its views and buttons, and close
 * it; every call goes straight to the dialog.
 */
package j;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/** A built alert dialog, ready to be shown: the dialog plus access to its views and buttons. */
public class f_2 implements appdialog.ShownDialog {
    /** The AppCompat dialog. */
    public final AlertDialog dialog;

    public f_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog; its views exist from then on. */
    public void show() {
        dialog.show();
    }

    /** A view of the shown dialog, or null. */
    public final <T extends View> T findViewById(int id) {
        // T is inferred from the caller, so a wrong T shows up as a ClassCastException at the call
        // site.
        return dialog.findViewById(id);
    }

    /** The button of the given kind (DialogInterface.BUTTON_POSITIVE...), or null (getButton). */
    public final Button f(int which) {
        return dialog.getButton(which);
    }

    /** Cancels the dialog, as if the user had backed out of it. */
    @Override
    public final void cancel() {
        // Cancelling runs the dialog's cancel listener before dismissing it; dismiss below skips
        // that listener.
        dialog.cancel();
    }

    /** Closes the dialog. */
    public final void dismiss() {
        dialog.dismiss();
    }
}
