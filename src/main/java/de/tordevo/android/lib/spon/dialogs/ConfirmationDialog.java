/*
 * Builds one AlertDialog whose message and buttons depend on the type that
 * ConfirmationDialogType.show stored in the arguments. Each button is routed to a callback on the
 * hosting activity. For the type shown, that activity must implement the matching interface:
 * NetworkErrorDialogListener, RatingListener, FeedbackListener, this class's Listener,
 * PackNGoCallback or DeleteCallback. DialogFragment calls onCreateDialog again when it recreates
 * the dialog. For that reason everything is read from the arguments and nothing is kept in fields.
 */
package de.tordevo.android.lib.spon.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import de.tordevo.android.app.spon.R;

/** Asks the question of its type (argument "type", a ConfirmationDialogType); the answer goes to the screen. */
public class ConfirmationDialog extends DialogFragment {

    /** Hears the answer to a gallery that could not be loaded. */
    public interface Listener {
        /**
         * Called by the retry button of the PHOTO_NETWORK_ERROR question.
         */
        void reloadGallery();

        /**
         * Called by the close button of the PHOTO_NETWORK_ERROR question.
         */
        void closeGallery();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is the listener for every type. A host without the right interface throws
        // ClassCastException, in some branches when the dialog is built and in others only when a
        // button is tapped.
        final Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A missing or unknown type name makes valueOf throw, so the arguments must carry a
        // constant's name as show puts it.
        ConfirmationDialogType type = ConfirmationDialogType.valueOf(getArguments().getString("type"));
        if (type == ConfirmationDialogType.NETWORK_ERROR) {
            // Cast once when the dialog is built, and every button calls the listener captured
            // here.
            final NetworkErrorDialog.NetworkErrorDialogListener listener = (NetworkErrorDialog.NetworkErrorDialogListener) activity;
            builder.setMessage(R.string.network_error_message)
                    .setPositiveButton(R.string.network_error_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onNetWorkErrorDialogRetry();
                        }
                    })
                    .setNeutralButton(R.string.network_error_png, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onNetWorkErrorDialogPng();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onNetWorkErrorDialogCancel();
                        }
                    });
        } else if (type == ConfirmationDialogType.CUSTOMER_SATISFACTION) {
            final RatingDialog.RatingListener listener = (RatingDialog.RatingListener) activity;
            builder.setMessage(R.string.rating_question)
                    .setPositiveButton(R.string.rating_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onRateNow();
                        }
                    })
                    .setNegativeButton(R.string.rating_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onSuggestImprovement();
                        }
                    })
                    .setNeutralButton(R.string.rating_never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onNeverRate();
                        }
                    });
        } else if (type == ConfirmationDialogType.SUGGESTION) {
            // The negative button reuses the rating_never text but calls onDisableRating.
            final FeedbackDialog.FeedbackListener listener = (FeedbackDialog.FeedbackListener) activity;
            builder.setMessage(R.string.rating_suggestion_question)
                    .setPositiveButton(R.string.rating_suggestion_send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onSendFeedback();
                        }
                    })
                    .setNegativeButton(R.string.rating_never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onDisableRating();
                        }
                    });
        } else if (type == ConfirmationDialogType.PHOTO_NETWORK_ERROR) {
            // Here, and in the two branches below, the cast happens inside each click. A host
            // without the interface fails only when a button is tapped.
            builder.setMessage(R.string.gallery_load_failed)
                    .setPositiveButton(R.string.gallery_retry, new DialogInterface.OnClickListener() {
                        // The activity captured when the dialog was built receives the call.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Listener) activity).reloadGallery();
                        }
                    })
                    .setNegativeButton(R.string.gallery_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Listener) activity).closeGallery();
                        }
                    });
        } else if (type == ConfirmationDialogType.PACKNGO_FAILURE) {
            // The title comes from the "title" argument and is null when the caller gave none.
            builder.setTitle(getArguments().getString("title"))
                    .setMessage(R.string.png_download_failed)
                    .setPositiveButton(R.string.png_stop, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((PackNGoCallbacks.PackNGoCallback) activity).closeMenuIfOpen();
                        }
                    })
                    .setNegativeButton(R.string.png_discard, new DialogInterface.OnClickListener() {
                        // Discard calls getActionBarHeight on the host, and the value it returns
                        // is ignored.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((PackNGoCallbacks.PackNGoCallback) activity).getActionBarHeight();
                        }
                    });
        } else {
            // Reached for PACKNGO_CONFIRMATION and for any type not tested above. The cancel
            // button has no listener, so it only closes the dialog.
            builder.setMessage(R.string.png_delete_all)
                    .setPositiveButton(R.string.png_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((DeleteCallbacks.DeleteCallback) activity).onDeleteAllRequested();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
        }
        // Returns the dialog without showing it, because DialogFragment shows the returned dialog
        // itself.
        return builder.create();
    }
}
