package setup;

import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Handles the main screen's request to show the app-rating dialog (MainContentJob kinds 2 and 3,
 * launched when the web page navigates to the rating dialog). The dialog itself (rating package,
 * parked outside the start set) is not in the build yet, so the request only ends here: the
 * showing flag is cleared so that a later request can try again.
 */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    /** Ends the rating request of the activity. */
    public static void perform(MainContentActivity activity) {
        activity.isShowingAppRatingDialog = false;
    }
}
