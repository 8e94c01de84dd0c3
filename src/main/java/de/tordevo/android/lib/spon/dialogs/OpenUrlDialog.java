/*
 * Only a holder for the listener; the private constructor prevents instances.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears which address the user chose to open. */
public final class OpenUrlDialog {
    private OpenUrlDialog() {
    }

    public interface OpenUrlListener {
        void onOpenUrl(String url);
    }
}
