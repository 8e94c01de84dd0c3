package de.tordevo.android.lib.spon.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import de.tordevo.android.app.spon.R;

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
    SUGGESTION;

    /** Tells the screen's error (a message with an OK button). */
    public static void show(Activity activity, String error) {
        new AlertDialog.Builder(activity).setMessage(error).setPositiveButton(android.R.string.ok, null).show();
    }

    public void show(FragmentManager manager, Bundle extras) {
        Bundle arguments = extras != null ? new Bundle(extras) : new Bundle();
        arguments.putString("type", name());
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(arguments);
        dialog.show(manager, name());
    }

    public static class ConfirmationDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            ConfirmationDialogType type = valueOf(getArguments().getString("type"));
            if (type == NETWORK_ERROR) {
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
            } else if (type == CUSTOMER_SATISFACTION) {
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
            } else if (type == SUGGESTION) {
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
            } else if (type == PACKNGO_FAILURE) {
                builder.setTitle(getArguments().getString("title"))
                        .setMessage(R.string.png_download_failed)
                        .setPositiveButton(R.string.png_stop, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((PackNGoCallbacks.PackNGoCallback) activity).closeMenuIfOpen();
                            }
                        })
                        .setNegativeButton(R.string.png_discard, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((PackNGoCallbacks.PackNGoCallback) activity).getActionBarHeight();
                            }
                        });
            } else {
                builder.setMessage(R.string.png_delete_all)
                        .setPositiveButton(R.string.png_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((DeleteCallbacks.DeleteCallback) activity).onDeleteAllRequested();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null);
            }
            return builder.create();
        }
    }
}
