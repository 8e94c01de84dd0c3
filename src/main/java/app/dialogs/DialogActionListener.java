/*
 * Button listener that always dismisses its dialog and ignores which button was pressed; only an
 * instance with a context clears the web cookie store first.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.CookieManager;

/**
 * A dialog button that closes the dialog. The kind number only tells the call sites apart; the
 * one built with a context (developer settings' delete cookies) first deletes all web cookies.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final Context context;

    public DialogActionListener(int kind) {
        this.kind = kind;
        this.context = null;
    }

    /** The delete cookies button of the developer settings. */
    public DialogActionListener(Context context) {
        this.kind = -1;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (context != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Removal is asynchronous and, with a null callback, reports nothing back.
            cookieManager.removeAllCookies(null);
            // Writes the cookie store to storage so the deletion is kept after the app stops.
            cookieManager.flush();
        }
        dialog.dismiss();
    }
}
