/*
 * Reads the bundled change log asset as UTF-8 text and supplies a button listener that closes the
 * dialog.
 */
package de.tordevo.android.lib.spon.utils;

import android.content.Context;
import android.content.DialogInterface;
import app.util4.ChapterUtilsKt;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** What changed since the version that ran before: the app's change log (asset changelog.html). */
public class ChangelogDialog {
    public final Context context;
    public final String lastVersion;

    public ChangelogDialog(Context context, String lastVersion) {
        this.context = context;
        this.lastVersion = lastVersion;
    }

    public String getHtml() {
        // Try-with-resources closes the stream even if reading fails.
        try (InputStream in = context.getAssets().open("changelog.html")) {
            return new String(ChapterUtilsKt.readAllBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset gives an empty text instead of an error.
            return "";
        }
    }

    /** Closes the change log. */
    public class OkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Whichever button was pressed, the dialog is dismissed.
            dialog.dismiss();
        }
    }
}
