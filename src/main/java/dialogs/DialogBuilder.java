/*
 * Collects dialog settings in two places. Buttons go straight to the wrapped AppCompat builder as
 * they are set, while title, message and cancelability wait in params until create copies them
 * over. So params must be filled before create, and each create call builds a new dialog wrapped
 * in AlertDialogWindow.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import compat.AlertDialogWindow;
import compat.AlertParams;

/** Builds an AppCompat alert dialog from {@link #params} and the buttons set on it. */
public final class DialogBuilder {
    /** Title, message and cancelability (an {@link AlertParams}). */
    public final Object params = new AlertParams();
    /**
     * Gets the buttons at once; the settings in params reach it only in create.
     */
    private final AlertDialog.Builder builder;
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
        // The builder takes the default AppCompat dialog theme of this context.
        this.builder = new AlertDialog.Builder(context);
    }

    /** The positive button with a text resource; a null listener just closes the dialog. */
    public final DialogBuilder setPositiveButtonRes(int textRes, DialogInterface.OnClickListener listener) {
        // Setting a button of the same role again replaces the earlier one, as the builder keeps
        // one button per role.
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    /** The negative button with a text resource; a null listener just closes the dialog. */
    public final DialogBuilder setNegativeButtonRes(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    /** The positive button with a text; a null listener just closes the dialog. */
    public final DialogBuilder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** The positive button with a text (as setPositiveButtonText). */
    public final DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButtonText(text, listener);
    }

    /** The negative button with a text; a null listener just closes the dialog. */
    public final DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog (not shown yet). */
    public final AlertDialogWindow create() {
        AlertParams alertParams = (AlertParams) params;
        // A null title or message is not passed on, so the builder's own value stays as it was.
        if (alertParams.title != null) {
            builder.setTitle(alertParams.title);
        }
        if (alertParams.message != null) {
            builder.setMessage(alertParams.message);
        }
        // Cancelability is always copied, so the AlertParams default applies when it was never
        // set.
        builder.setCancelable(alertParams.cancelable);
        // Each call builds a new dialog from the same builder, so calling create twice gives two
        // dialogs with the same settings.
        return new AlertDialogWindow(builder.create());
    }
}
