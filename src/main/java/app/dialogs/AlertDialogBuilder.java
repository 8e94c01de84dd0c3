/*
 * Collects dialog settings through chained setters that each return the builder, then turns them
 * into an AppCompat AlertDialog in create. Setters only record values in params, and nothing
 * reaches the Android dialog until create. So the order of setter calls does not matter, and a
 * later call for the same part replaces the earlier one.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert dialogs ({@link j.f_2}) from {@link AlertDialogParams}. A null button
 * listener makes the button only close the dialog.
 */
public final class AlertDialogBuilder {
    public final Context context;
    /** The dialog's content; an {@link AlertDialogParams}. */
    public final AlertDialogParams params = new AlertDialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    private AlertDialogParams params() {
        return (AlertDialogParams) params;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params().title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        params().message = message;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        params().cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        params().view = view;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        // Looks the text up in the builder's context, then shares the CharSequence overload.
        return setPositiveButton(context.getText(textResId), listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params().positiveText = text;
        params().positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        params().negativeText = context.getText(textResId);
        params().negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params().negativeText = text;
        params().negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNeutralButton(int textResId, DialogInterface.OnClickListener listener) {
        params().neutralText = context.getText(textResId);
        params().neutralListener = listener;
        return this;
    }

    /** Builds the dialog; it is not shown yet. */
    public j.f_2 create() {
        AlertDialogParams content = params();
        // Each create starts a new AlertDialog.Builder from the current params, so two calls give
        // two separate dialogs and setters called afterwards only affect later ones.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(content.title)
                .setMessage(content.message)
                .setCancelable(content.cancelable);
        // Title, message and cancelable are always copied, even when null; the view and buttons
        // are only added when set.
        if (content.view != null) {
            builder.setView(content.view);
        }
        // A button appears only when its text is non-null, so a setter called with null text
        // leaves that button out; for example, setNegativeButton(null, listener) gives no negative
        // button.
        if (content.positiveText != null) {
            builder.setPositiveButton(content.positiveText, content.positiveListener);
        }
        if (content.negativeText != null) {
            builder.setNegativeButton(content.negativeText, content.negativeListener);
        }
        if (content.neutralText != null) {
            builder.setNeutralButton(content.neutralText, content.neutralListener);
        }
        return new j.f_2(builder.create());
    }

    /** Same as {@link #create()}. */
    public j.f_2 createAlertDialog() {
        return create();
    }
}
