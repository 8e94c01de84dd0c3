/*
 * Turns the WebView's find-in-page callbacks into a "current/total" label on the activity's top
 * toolbar, and logs every callback with its three arguments.
 */
package app.jalnetor;

import android.util.Log;
import android.webkit.WebView;

import de.tordevo.android.app.spon.activities.MainContentActivity;

public final class FindResultListener implements WebView.FindListener {
    public final MainContentActivity activity;

    public FindResultListener(MainContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFindResultReceived(int matchIndex, int totalMatches, boolean isDoneCounting) {
        // Callbacks that come while counting is still going on are only logged. matchIndex is
        // zero-based, so index 2 of 5 matches shows as 3/5, and a search with no matches shows
        // 0/0.
        if (isDoneCounting) {
            int currentMatch = matchIndex + 1;
            if (totalMatches > 0) {
                this.activity.sendSearchResultsToTopToolbar(currentMatch + "/" + totalMatches);
            } else {
                this.activity.sendSearchResultsToTopToolbar("0/0");
            }
        }
        Log.d("JalneTorController", "onFindResultReceived: " + matchIndex + ", " + totalMatches + ", " + isDoneCounting);
    }
}
