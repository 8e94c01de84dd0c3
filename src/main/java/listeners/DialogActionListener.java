/*
 * Click handler for dialog buttons: for kind 3 it starts a view intent for the url, and for every
 * kind it then dismisses the dialog.
 */
package listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * A dialog button selected by kind. Kind 3 opens the url in the browser (a link followed from an
 * offline publication, after the user agreed to go online).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final String url;
    private final Context context;

    public DialogActionListener(int kind, String url, Context context) {
        this.kind = kind;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity succeed when the context is not an activity, which
            // Android otherwise refuses.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Runs for every kind, so any kind other than 3 only closes the dialog.
        dialog.dismiss();
    }
}
