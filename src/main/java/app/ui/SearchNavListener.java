/*
 * Forwards a tap on one of the two search buttons to the search bar's listener as a find-next or
 * find-previous event.
 */
package app.ui;

import android.view.View;

import app.navigation.NavigationEventType;

/**
 * Minimal listener for the search navigation
 * (jump to previous/next match) buttons.
 */
public final class SearchNavListener implements View.OnClickListener {

    public final int direction;
    public final PlaylistDownloadLambda searchBar;

    public SearchNavListener(final PlaylistDownloadLambda searchBar, final int direction) {
        this.direction = direction;
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(final View view) {
        // Direction 0 requests the next match, and any other value requests the previous one. The
        // event argument is always 0.
        switch (direction) {
            case 0: // forwards
                searchBar.listener.onEvent(NavigationEventType.SEARCH_BAR_ACTION_FIND_NEXT_MATCH, 0);
                break;
            default: // backwards
                searchBar.listener.onEvent(NavigationEventType.SEARCH_BAR_ACTION_FIND_PREVIOUS_MATCH, 0);
                break;
        }
    }
}
