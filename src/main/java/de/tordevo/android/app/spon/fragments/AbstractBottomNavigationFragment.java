/*
 * Reports how much vertical space the bottom UI takes up to the host through
 * HANDLE_BOTTOM_UI_HEIGHT_PX actions. The "slated for sliding" flag is read from the arguments
 * when the view is created and can be changed later by a result bundle. While the flag is set, the
 * reported height is pinned to 0. Otherwise the height is measured from the root view after
 * layout. The height is recomputed on configuration changes, and the last value sent is cached so
 * that unchanged heights are not re-sent.
 */
package de.tordevo.android.app.spon.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import layout.LayoutListener;

import app.navigation.NavigationEventType;

public abstract class AbstractBottomNavigationFragment extends NavigationFragment {
    public boolean slatedForSliding;
    /**
     * -1 means nothing has been sent yet, so the first real height, even 0, counts as a change and
     * is reported.
     */
    public int bottomUiHeightPx = -1;

    public AbstractBottomNavigationFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d("AbstractBottomNavFrag", this + " - onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // If the argument is missing, the flag defaults to false, so the height is then measured
        // rather than pinned to 0.
        slatedForSliding = requireArguments().getBoolean("isSlatedForSlidingBottomFragment", false);
        Log.d("AbstractBottomNavFrag", this + " - required arg == " + slatedForSliding);
        updateBottomUiHeight();
    }

    @CallSuper
    @Override
    public void handleResultBundle(@NonNull Bundle bundle) {
        super.handleResultBundle(bundle);
        if (bundle.containsKey("isSlatedForSlidingBottomFragment")) {
            slatedForSliding = bundle.getBoolean("isSlatedForSlidingBottomFragment");
            Log.d("AbstractBottomNavFrag", this + " receiving isSlatedForSliding: " + slatedForSliding);

            View rootView = getView();
            // The height is null when the view is already gone. In that case nothing is cached or
            // sent.
            Integer height = slatedForSliding
                    ? Integer.valueOf(0)
                    : (rootView == null ? null : Integer.valueOf(rootView.getHeight()));

            // Example: the cache holds -1 and a bundle sets the flag to true, so 0 is sent and
            // cached. A second identical bundle then sends nothing.
            if (height != null && height != bottomUiHeightPx) {
                bottomUiHeightPx = height;
                sendAction(NavigationEventType.HANDLE_BOTTOM_UI_HEIGHT_PX, height);
            }
        }
    }

    public final void updateBottomUiHeight() {
        if (slatedForSliding) {
            // If we're slated for sliding, we always have a fixed height of 0px.
            if (bottomUiHeightPx != 0) {
                sendAction(NavigationEventType.HANDLE_BOTTOM_UI_HEIGHT_PX, 0);
                bottomUiHeightPx = 0;
            }
        } else {
            View rootView = getView();
            if (rootView != null) {
                // Register a listener to pick up the height after layout.
                ViewTreeObserver vto = rootView.getViewTreeObserver();
                if (vto != null) {
                    // getHeight reads 0 before layout, so the real height is taken through a
                    // global layout listener and not read right away.
                    vto.addOnGlobalLayoutListener(new LayoutListener(AbstractBottomNavigationFragment.this, 4));
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation can resize the bar, so the height is
        // re-evaluated.
        updateBottomUiHeight();
    }
}
