/*
 * One listener object serves both the toolbar menu and the bottom navigation bar; each callback
 * forwards the tapped item's id with its own event type to the fragment's sendAction.
 */
package listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import app.navigation.NavigationEventType;

import de.tordevo.android.app.spon.fragments.NavigationFragment;

/**
 * Sends a tapped menu item of a navigation fragment to the main screen, selected by kind: 26 a
 * tool bar action (TAP_TOOL_BAR_ACTION), 27 a bottom navigation tab (SELECT_BOTTOM_NAVIGATION_ITEM),
 * each with the item's id.
 */
public final class FragmentListener implements Toolbar.OnMenuItemClickListener, NavigationBarView.OnItemSelectedListener {
    private final NavigationFragment fragment;
    private final int kind;

    public FragmentListener(NavigationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.sendAction(NavigationEventType.TAP_TOOL_BAR_ACTION, item.getItemId());
        // Returning true marks the click as consumed, so the toolbar does no further handling of
        // it.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        fragment.sendAction(NavigationEventType.SELECT_BOTTOM_NAVIGATION_ITEM, item.getItemId());
        // Returning true lets the navigation bar show the tapped item as selected.
        return true;
    }
}
