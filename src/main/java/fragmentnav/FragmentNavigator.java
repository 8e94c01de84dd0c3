/*
 * Main-screen navigator that extends app.navigation.OverlayController for the app bar. Its static
 * helpers forward to app.support.OverlayController, a different class with the same simple name.
 * Each helper takes the MainContentActivity whose containers it acts on.
 */
package fragmentnav;

import android.os.Bundle;

import app.navigation.OverlayController;
import app.navigation.TopNavFragmentType;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.fragments.NavigationFragment;

/**
 * The main screen's navigation controller: the app bar (see {@link OverlayController}) plus the
 * top and bottom navigation fragments, which it swaps through the app's toolbar controller
 * ({@link app.support.OverlayController}).
 */
public final class FragmentNavigator extends OverlayController {

    public FragmentNavigator(int kind, boolean flag) {
        // kind and flag go unchanged to the superclass constructor.
        super(kind, flag);
    }

    /** Closes what the top tool bar has open (its search view). */
    public static void closeOverlays(MainContentActivity activity) {
        // Only the top search view is collapsed here.
        app.support.OverlayController.collapseTopSearchView(activity);
    }

    /** Whether the top navigation container shows the given kind of fragment. */
    public static boolean isTopFragment(MainContentActivity activity, TopNavFragmentType type) {
        return app.support.OverlayController.isTopNavFragmentShown(activity, type);
    }

    /** Removes the fragment from the given container, if there is one. */
    public static void removeFragment(MainContentActivity activity, int containerViewId) {
        app.support.OverlayController.removeNavigationFragment(activity, containerViewId);
    }

    /** Puts the fragment, with its arguments, into the given container. */
    public static void replaceFragment(MainContentActivity activity, NavigationFragment fragment,
            Bundle arguments, int containerViewId) {
        // Forwards to addNavigationFragment; whether an existing fragment in the container is
        // replaced depends on that method.
        app.support.OverlayController.addNavigationFragment(activity, fragment, arguments, containerViewId);
    }
}
