/*
 * Static helper with a private constructor, so it is never instantiated; it shows resource strings
 * as long toasts.
 */
package bb;

import android.content.Context;
import android.widget.Toast;

import app.widget.ToastMessage;

/** Short messages to the user. */
public final class ToastHelper {
    private ToastHelper() {
    }

    /** Shows the string as a long toast. */
    public static void show(Context context, int messageResId) {
        // The resource id must name a string, or getString throws; the text is wrapped in
        // ToastMessage and passed where Toast expects a CharSequence.
        Toast.makeText(context, new ToastMessage(context.getString(messageResId)), Toast.LENGTH_LONG).show();
    }
}
