/*
 * Holds only the listener interface, and the private constructor prevents instances.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears the request to download a page's Pack'n'Go package. */
public final class PngDownloadDialog {
    private PngDownloadDialog() {
    }

    public interface PngDownloadListener {
        void onPngDownloadRequested();
    }
}
