/*
 * ConfirmationDialog casts its activity to RatingListener when it builds the CUSTOMER_SATISFACTION
 * question.
 */
package de.tordevo.android.lib.spon.dialogs;

/** Hears the answer to the rating question (ConfirmationDialogType.CUSTOMER_SATISFACTION). */
public final class RatingDialog {
    private RatingDialog() {
    }

    public interface RatingListener {
        /** The user likes the app: rate it in the store. */
        void onRateNow();

        /** The user does not: ask what could be better. */
        void onSuggestImprovement();

        /**
         * Called by the question's neutral, never-rate button.
         */
        void onNeverRate();
    }
}
