/*
 * Bottom navigation bar fragment. The checked tab comes from the arguments when the view is
 * created and from later result bundles. The print tab gets a coroutine collector under the entry
 * point "bottom_print". setupToolbar wires item selection. If AppHelpers holds a pending tooltip
 * request, setupToolbar consumes it and posts a balloon over tab 3. The balloon is dismissed when
 * the orientation changes and when the view is destroyed.
 */
package de.tordevo.android.app.spon.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listeners.FragmentListener;

import androidx.lifecycle.LifecycleOwnerKt;

import de.tordevo.android.app.spon.R;

import navbase.NavBarBaseView;

import core.CommandPayload;

import coroutines.CoroutineLauncher;

import app.ui.AppHelpers;
import helpers.TooltipRequest;

import tooltips.ConfigurationListener;

import app.navigation.BottomNavMenuCollector;

import navbar.NavBarView;

import tasks.PostedTask;

public final class BottomNavigationBarFragment extends AbstractBottomNavigationFragment {

    /**
     * Set in setupToolbar and compared in onConfigurationChanged, so that only real rotations
     * dismiss the tooltip.
     */
    public int lastOrientation;
    public int selectedIndex = -1;
    public ConfigurationListener tooltipHelper;
    public NavBarView bottomNavigationView;

    public BottomNavigationBarFragment() {
        super(R.layout.nav_fragment_bottom_navigation_bar);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt falls back to 0 when the argument is missing. An index beyond the menu size makes
        // getItem throw.
        selectNavItem(requireArguments().getInt("activeNavIndexBottomFragment"));

        if (bottomNavigationView == null) {
            // setupToolbar normally sets this field. The lookup is a fallback for when it is still
            // null.
            bottomNavigationView = requireView().findViewById(R.id.bottom_navigation_view);
        }

        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();

        for (int i = 0; i < size; i++) {
            final MenuItem item = menu.getItem(i);
            final String entryPoint;

            // Only the print item gets an entry point. Every other item is skipped and gets no
            // collector.
            if (item.getItemId() == R.id.bottom_action_print) {
                entryPoint = "bottom_print";
            } else {
                entryPoint = null;
            }

            if (entryPoint != null) {
                // One collector is started per matching item, tied to the fragment's lifecycle
                // scope.
                CoroutineLauncher.launch(
                        LifecycleOwnerKt.getLifecycleScope(this),
                        null,
                        null,
                        new BottomNavMenuCollector(this, entryPoint, item, null),
                        3
                );
            }
        }
    }

    @NonNull
    @Override
    public final String getContentUrlKey() {
        return "contentUrlBottomFragment";
    }

    @NonNull
    @Override
    public final String getResultKey() {
        return "resultKeyBottomFragment";
    }

    @CallSuper
    @Override
    public final void handleResultBundle(@NonNull Bundle bundle) {
        super.handleResultBundle(bundle);
        if (bundle.containsKey("activeNavIndexBottomFragment")) {
            // Later bundles can move the checked tab, for example after navigation elsewhere.
            selectNavItem(bundle.getInt("activeNavIndexBottomFragment"));
        }
    }

    @CallSuper
    @Override
    public final void setupToolbar(@NonNull View view) {
        lastOrientation = getResources().getConfiguration().orientation;

        bottomNavigationView = view.findViewById(R.id.bottom_navigation_view);
        // findViewById checks the view's own id first, so navBar is the bottom bar itself.
        NavBarBaseView navBar = (NavBarView) bottomNavigationView.findViewById(R.id.bottom_navigation_view);
        if (navBar != null) {
            navBar.setOnItemSelectedListener(new FragmentListener(BottomNavigationBarFragment.this, 27));
        }

        // A pending tooltip request shows a tooltip pointing at the games tab.
        TooltipRequest pendingTooltip = AppHelpers.cachedInstance;
        CommandPayload entryPoint = null;
        if (pendingTooltip != null) {
            // The cached request is cleared as soon as it is read, so the tooltip is shown at most
            // once per request.
            AppHelpers.cachedInstance = null;
            // The pair holds the target tab index (3) and the balloon layout. It is unpacked as
            // first and second below.
            entryPoint = new CommandPayload(3, R.layout.balloon_tooltip_games_tab);
        }

        if (entryPoint != null) {
            int tabIndex = ((Number) entryPoint.first).intValue();
            int layoutResId = ((Number) entryPoint.second).intValue();

            Menu menu = bottomNavigationView.getMenu();

            // With 3 or fewer menu items there is no tab 3, so no balloon is created.
            if (menu.size() > tabIndex) {
                TypedValue colorValue = new TypedValue();
                getHostScreen().getTheme().resolveAttribute(
                        R.attr.colorTooltipDarkBackground,
                        colorValue,
                        true
                );
                // The balloon is built with the theme's dark tooltip background color and kept in
                // tooltipHelper so it can be dismissed later.
                tooltipHelper = AppHelpers.createBalloon(
                        layoutResId,
                        colorValue.data,
                        false,
                        getOwner(),
                        requireContext()
                );

                // The tab's view is found through the id of its menu item.
                View targetView = bottomNavigationView.findViewById(
                        menu.getItem(tabIndex)
                                .getItemId()
                );

                // Posting queues the task on the view's UI thread, so the balloon is placed after
                // the current setup has finished.
                if (targetView != null) {
                    // Post the tooltip task to the target view's message queue.
                    targetView.post(
                            new PostedTask(BottomNavigationBarFragment.this, menu, tabIndex, targetView, 1)
                    );
                }
            }
        }
    }

    public final void selectNavItem(int bottomNavIndex) {
        // This reads the bar from the view rather than from the field, so it works before
        // setupToolbar has stored the field. requireView throws if the view is gone.
        NavBarView bottomNavigationViewFragment = requireView().findViewById(R.id.bottom_navigation_view);
        Log.d("BottomNavBarFragment", "selectBottomNavItemByIndex: " + bottomNavIndex);
        bottomNavigationViewFragment.getMenu().getItem(bottomNavIndex).setChecked(true);
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: turning from portrait to landscape with a balloon showing dismisses it. A
        // change that keeps the orientation, such as a theme switch, leaves it open.
        if ((lastOrientation != newConfig.orientation) && (tooltipHelper != null)) {
            tooltipHelper.dismiss();
        }
        lastOrientation = newConfig.orientation;
    }

    @Override
    public final void onDestroyView() {
        // The balloon is dismissed before the reference is dropped, so it does not outlive the
        // view.
        if (tooltipHelper != null) {
            tooltipHelper.dismiss();
        }
        tooltipHelper = null;
        super.onDestroyView();
    }
}
