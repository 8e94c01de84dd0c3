/*
 * ConfirmationDialog's SUGGESTION question casts its activity to FeedbackListener. Its positive
 * button calls onSendFeedback and its negative button calls onDisableRating.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears the answer to the suggestion question (ConfirmationDialogType.SUGGESTION). */
public final class FeedbackDialog {
    private FeedbackDialog() {
    }

    public interface FeedbackListener {
        /** Write to the editorial team. */
        void onSendFeedback();

        /** Ask no more. */
        void onDisableRating();
    }
}
