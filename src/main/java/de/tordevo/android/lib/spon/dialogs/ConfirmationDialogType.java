/*
 * Each constant names a question that ConfirmationDialog builds. The instance show passes the
 * constant's name as the "type" argument and also uses it as the fragment tag.
 */
package de.tordevo.android.lib.spon.dialogs;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

/** The questions that the screens ask; the answer goes to the screen that shows them. */
public enum ConfirmationDialogType {
    /** A package could not be downloaded (extra "title": its name): stop or discard the downloads. */
    PACKNGO_FAILURE,
    /** Delete all downloaded packages? */
    PACKNGO_CONFIRMATION,
    /** A page could not be loaded: retry, read Pack'n'Go packages or leave (NetworkErrorDialog). */
    NETWORK_ERROR,
    /** Do you like the app? (RatingDialog) */
    CUSTOMER_SATISFACTION,
    /** What could be better? (FeedbackDialog) */
    SUGGESTION,
    /** A gallery could not be loaded: try again or close it. */
    PHOTO_NETWORK_ERROR;

    /** Tells the screen's error (a message with an OK button). */
    public static void show(Activity activity, String error) {
        // Static and independent of the constants: a plain message dialog shown directly, not
        // through a DialogFragment.
        new AlertDialog.Builder(activity).setMessage(error).setPositiveButton(android.R.string.ok, null).show();
    }

    public void show(FragmentManager manager, Bundle extras) {
        // Copied so that adding the type does not change the caller's bundle. Extras such as
        // "title" pass through.
        Bundle arguments = extras != null ? new Bundle(extras) : new Bundle();
        arguments.putString("type", name());
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(arguments);
        dialog.show(manager, name());
    }
}
