/*
 * Posted to a view's queue to run later: with kind 1 it anchors the fragment's tooltip helper to
 * the target view, and with any other kind it does nothing.
 */
package tasks;

import android.view.Menu;
import android.view.View;

import de.tordevo.android.app.spon.fragments.BottomNavigationBarFragment;

import tooltips.ConfigurationListener;

/**
 * A step posted to a view's message queue, selected by kind: kind 1 shows the bottom navigation
 * fragment's pending tooltip below the laid-out tab view.
 */
public final class PostedTask implements Runnable {
    private final BottomNavigationBarFragment fragment;
    private final Menu menu;
    private final int tabIndex;
    private final View targetView;
    private final int kind;

    public PostedTask(BottomNavigationBarFragment fragment, Menu menu, int tabIndex, View targetView, int kind) {
        this.fragment = fragment;
        this.menu = menu;
        this.tabIndex = tabIndex;
        this.targetView = targetView;
        this.kind = kind;
    }

    @Override
    public void run() {
        // When the fragment has no tooltipHelper, nothing is anchored and run returns without
        // effect.
        if (kind == 1 && fragment.tooltipHelper != null) {
            ConfigurationListener.anchorTo(fragment.tooltipHelper, targetView);
        }
    }
}
