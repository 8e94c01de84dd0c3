/*
 * Collects a dialog's title, message and cancelability in a DialogParams and its buttons in a
 * MaterialAlertDialogBuilder. The button setters go straight to that builder and return this for
 * chaining. create then copies the params onto the builder and wraps the built dialog in a j.f_2.
 * Params are read only at create, so changes made after it are not applied to that dialog.
 */
package materialdialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import appdialog.DialogParams;

/** Builds a Material alert dialog from {@link #params} and the buttons set on it. */
public final class AlertDialogBuilder {
    /** Title, message and cancelability (a {@link DialogParams}). */
    public final Object params = new DialogParams();
    /**
     * One builder per instance collects the button settings until create; a second create
     * reapplies the params to this same builder.
     */
    private final MaterialAlertDialogBuilder builder;

    public AlertDialogBuilder(Context context) {
        this.builder = new MaterialAlertDialogBuilder(context);
    }

    /** The positive button; a null listener just closes the dialog. */
    public final AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** The negative button; a null listener just closes the dialog. */
    public final AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog (not shown yet). */
    public final j.f_2 create() {
        // The field is declared Object but is final and holds only the DialogParams assigned at
        // construction, so this cast cannot fail.
        DialogParams dialogParams = (DialogParams) params;
        // A null title or message is left unset on the builder rather than passed through.
        if (dialogParams.title != null) {
            builder.setTitle(dialogParams.title);
        }
        if (dialogParams.message != null) {
            builder.setMessage(dialogParams.message);
        }
        // Cancelability is always applied, because a boolean has no unset state.
        builder.setCancelable(dialogParams.cancelable);
        return new j.f_2(builder.create());
    }
}
