/*
 * ConfirmationDialog calls onDeleteAllRequested on its activity when delete-all is confirmed.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears the delete confirmation's answer. */
public final class DeleteCallbacks {
    private DeleteCallbacks() {
    }

    public interface DeleteCallback {
        /** The user confirmed deleting all packages. */
        void onDeleteAllRequested();
    }
}
