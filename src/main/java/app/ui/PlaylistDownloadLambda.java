/*
 * Groups the parts of a page search bar with the listener that receives its actions. The
 * constructor fixes only the context and the listener; the menu item, search view, counter and
 * buttons are public fields set afterwards. Both updateSearchMenu and AttachStateListener send
 * SEARCH_BAR_ACTION_CLEAR_MATCHES with parameter 0 to that listener, so the page drops its
 * highlights when the search collapses or its view is detached.
 */
package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.navigation.NavigationEventType;

/**
 * The in-page search bar of a top tool bar: the search menu item with its search view, the
 * results counter and the previous/next buttons, and the {@link #listener} that the search actions
 * go to.
 */
public class PlaylistDownloadLambda {
    /** Receives the search bar's actions. */
    public interface Listener {
        /** A search action without text (next / previous match, clear matches). */
        void onEvent(NavigationEventType type, int parameter);

        /** A search for the text (SEARCH_BAR_ACTION_FIND_MATCHES). */
        void onSearch(String text);
    }

    public final Context context;
    public final Listener listener;
    /**
     * The constructor does not set these five fields, so they stay null until they are assigned.
     */
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public TextView resultsText;
    public Button previousButton;
    public Button nextButton;

    public PlaylistDownloadLambda(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the other items of the menu again when the search collapses ({@code true}) and hides
     * them while it is expanded; a collapsing search also clears the matches in the page.
     */
    public static void updateSearchMenu(PlaylistDownloadLambda bar, Menu menu, MenuItem searchItem, boolean collapsed) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The identity comparison keeps the search item itself visible: in a menu with items
            // A, B and the search item, only A and B are toggled.
            if (item != searchItem) {
                item.setVisible(collapsed);
            }
        }
        // Expanding the search sends no event; only collapsing clears the matches.
        if (collapsed) {
            bar.listener.onEvent(NavigationEventType.SEARCH_BAR_ACTION_CLEAR_MATCHES, 0);
        }
    }
}
