package app.ui;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Listener for search menu item expand/collapse actions.
 *
 * When created with a PlaylistDownloadLambda (mode 0): updates the search menu state
 * of the given menu on expand and collapse.
 *
 * When created with a MenuItem.OnActionExpandListener (mode 1): wraps the delegate listener,
 * resolving the wrapped menu item before invoking the delegate methods.
 */
public final class MenuExpandListener implements MenuItem.OnActionExpandListener {

    public final int mode;
    public final Object target;
    public final Object menu;

    /**
     * Search mode: updates the search menu state of the given menu.
     */
    public MenuExpandListener(final PlaylistDownloadLambda target, final Menu menu) {
        this.mode = 0;
        this.target = target;
        this.menu = menu;
    }

    /**
     * Delegate mode: wraps an OnActionExpandListener, uses p.q_2 for item resolution.
     */
    public MenuExpandListener(
            final p.q_2 menu,
            final MenuItem.OnActionExpandListener delegate
    ) {
        this.mode = 1;
        this.menu = menu;
        this.target = delegate;
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem menuItem) {
        // Mode 0 always reports success so the expand proceeds after the search menu is updated
        // with collapsed set to false.
        switch (mode) {
            case 0:
                PlaylistDownloadLambda.updateSearchMenu((PlaylistDownloadLambda) target, (Menu) menu,
                        ((PlaylistDownloadLambda) target).searchMenuItem, false);
                return true;
            default:
                // In mode 1 the fields hold a p.q_2 and a delegate, as set by the second
                // constructor; the casts depend on that pairing.
                p.q_2 resolvedMenu = (p.q_2) menu;
                MenuItem.OnActionExpandListener delegate = (MenuItem.OnActionExpandListener) target;
                // For delegate mode, we need to handle expand/collapse through the delegate
                return delegate.onMenuItemActionExpand(resolvedMenu.f(menuItem));
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
        switch (mode) {
            case 0:
                // Collapse passes true, the opposite of expand, to the same update.
                PlaylistDownloadLambda.updateSearchMenu((PlaylistDownloadLambda) target, (Menu) menu,
                        ((PlaylistDownloadLambda) target).searchMenuItem, true);
                return true;
            default:
                p.q_2 resolvedMenu = (p.q_2) menu;
                MenuItem.OnActionExpandListener delegate = (MenuItem.OnActionExpandListener) target;
                // For delegate mode, we need to handle expand/collapse through the delegate
                return delegate.onMenuItemActionCollapse(resolvedMenu.f(menuItem));
        }
    }
}
