/*
 * For NETWORK_ERROR, ConfirmationDialog casts its activity to this listener once, when the dialog
 * is built. The retry, Pack'n'Go and cancel buttons each call one method.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears the answer to the network error question (ConfirmationDialogType.NETWORK_ERROR). */
public final class NetworkErrorDialog {
    private NetworkErrorDialog() {
    }

    public interface NetworkErrorDialogListener {
        /** Try the page again. */
        void onNetWorkErrorDialogRetry();

        /** Read the downloaded Pack'n'Go packages instead. */
        void onNetWorkErrorDialogPng();

        /**
         * Called by the cancel button.
         */
        void onNetWorkErrorDialogCancel();
    }
}
