/*
 * ConfirmationDialog's PACKNGO_FAILURE question calls closeMenuIfOpen from its stop button and
 * getActionBarHeight from its discard button.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears the answer to a failed Pack'n'Go download. */
public final class PackNGoCallbacks {
    private PackNGoCallbacks() {
    }

    public interface PackNGoCallback {
        /** Stop: the downloads pause and the running one is cancelled. */
        void closeMenuIfOpen();

        /** Discard: the waiting downloads are dropped. */
        void getActionBarHeight();
    }
}
