/*
 * Watches a view's attach and detach and acts on detach only, choosing the action by kind; for
 * kind 2 it sends the clear-matches event with parameter 0 to the search bar's listener.
 */
package attach;

import android.view.View;

import app.navigation.NavigationEventType;
import app.ui.PlaylistDownloadLambda;

/**
 * Watches a view being attached to and detached from its window, selected by kind: kind 2 clears
 * the page's search matches when the search view goes away.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    private final PlaylistDownloadLambda searchBar;
    private final int kind;

    public AttachStateListener(PlaylistDownloadLambda searchBar, int kind) {
        this.searchBar = searchBar;
        this.kind = kind;
    }

    /**
     * Attaching triggers nothing, whatever the kind.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Every other kind does nothing on detach.
        if (kind == 2) {
            searchBar.listener.onEvent(NavigationEventType.SEARCH_BAR_ACTION_CLEAR_MATCHES, 0);
        }
    }
}
