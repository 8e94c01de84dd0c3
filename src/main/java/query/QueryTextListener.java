/*
 * Routes search bar text events to the bar's listener. A submitted query starts a search, and
 * emptying the field clears the matches; other edits do nothing until the next submit.
 */
package query;

import androidx.appcompat.widget.SearchView;

import app.navigation.NavigationEventType;
import app.ui.PlaylistDownloadLambda;

/**
 * Searches the page when the user submits a text in the search bar; emptying the field clears
 * the matches and the results counter.
 */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    private final PlaylistDownloadLambda searchBar;

    public QueryTextListener(PlaylistDownloadLambda searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchBar.listener.onSearch(query);
        // true marks the submit as handled, so SearchView does not run its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null || newText.isEmpty()) {
            // The event value 0 is passed on unchanged. The results text is null-checked because
            // that field can be null.
            searchBar.listener.onEvent(NavigationEventType.SEARCH_BAR_ACTION_CLEAR_MATCHES, 0);
            if (searchBar.resultsText != null) {
                searchBar.resultsText.setText("");
            }
        }
        return true;
    }
}
