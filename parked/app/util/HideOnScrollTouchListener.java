/*
 * Hands a stored view to one of two Material scroll behaviors when accessibility touch exploration
 * changes. The constructor fixes the mode, the behavior and the view, and none of them changes
 * afterwards. On each callback the mode picks the type the behavior is cast to. If exploration has
 * just been turned on and that behavior's j field equals 1, the behavior's w or x method gets the
 * view; otherwise nothing happens.
 */
package app.util;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.behavior.ScrollBehavior;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnScrollTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    // 0 handles a HideBottomViewOnScrollBehavior, any other value a HideViewOnScrollBehavior
    public final int mode;
    public final ScrollBehavior behavior;
    public final View view;

    public HideOnScrollTouchListener(ScrollBehavior scrollBehavior, View view, int mode) {
        this.mode = mode;
        this.behavior = scrollBehavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // Each cast assumes the stored behavior is of the type the mode selects; a behavior of the
        // other type fails here with ClassCastException.
        switch (this.mode) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                boolean slideBottomView = false;
                // Example: enabled true with j equal to 1 sets the flag and the view goes to w;
                // enabled false, or any other j, returns without a call.
                if (enabled && hideBottomViewOnScrollBehavior.j == 1) {
                    slideBottomView = true;
                }
                if (slideBottomView) {
                    hideBottomViewOnScrollBehavior.w(this.view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                boolean slideView = false;
                if (enabled && hideViewOnScrollBehavior.j == 1) {
                    slideView = true;
                }
                if (slideView) {
                    hideViewOnScrollBehavior.x(this.view);
                    return;
                }
                return;
        }
    }
}
