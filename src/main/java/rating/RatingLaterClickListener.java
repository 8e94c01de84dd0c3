/*
 * Records the user's answer to the rating prompt. Action 0 defers the prompt by storing SHOW_LATER
 * with the current time, and any other action stores SHOW_NEVER. Both branches first clear the
 * activity's isShowingAppRatingDialog flag, and both do nothing when the fragment has no rating
 * listener.
 */
package rating;

import android.content.DialogInterface;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.rating.MaterialAppRatingDialogFragment;

import app.container.AppContainer;

import app.datastore.PreferenceKeys;

/**
 * Postpones or stops the app rating prompt, depending on the action.
 */
public final class RatingLaterClickListener implements DialogInterface.OnClickListener {

    /**
     * Only 0 is told apart; every other value takes the default branch.
     */
    public final int action;
    public final MaterialAppRatingDialogFragment materialAppRatingDialogFragment;

    /**
     * Instantiates a new Rating later click listener.
     *
     * @param materialAppRatingDialogFragment the material app rating dialog fragment
     * @param action 0 to show the prompt later, anything else to never show it again
     */
    public RatingLaterClickListener(MaterialAppRatingDialogFragment materialAppRatingDialogFragment, int action) {
        this.action = action;
        this.materialAppRatingDialogFragment = materialAppRatingDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                ratingcallback.RatingCallback listener = materialAppRatingDialogFragment.getRatingListener();
                // The listener must be the MainContentActivity; any other type makes the cast
                // throw ClassCastException.
                if (listener != null) {
                    MainContentActivity activity = (MainContentActivity) listener;
                    activity.isShowingAppRatingDialog = false;

                    AppContainer.getApplication().getDataStoreManager().putString(PreferenceKeys.appRatingDialogStatus, "SHOW_LATER", activity);
                    // The timestamp is milliseconds since the epoch, taken at the click, and is
                    // written only here; the never branch leaves any earlier timestamp in place.
                    AppContainer.getApplication().getDataStoreManager().putLong(PreferenceKeys.appRatingDialogTimestamp, System.currentTimeMillis(), activity);
                }
                break;
            }

            default: {
                ratingcallback.RatingCallback listener = materialAppRatingDialogFragment.getRatingListener();
                if (listener != null) {
                    MainContentActivity activity = (MainContentActivity) listener;
                    activity.isShowingAppRatingDialog = false;

                    AppContainer.getApplication().getDataStoreManager().putString(PreferenceKeys.appRatingDialogStatus, "SHOW_NEVER", activity);
                }
                break;
            }
        }
    }
}
