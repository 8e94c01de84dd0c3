/*
 * Forwards the nested-scroll calls of one view to an AndroidX NestedScrollingChildHelper under
 * one-letter names, passing the touch type on each call. A nested gesture calls h to start, then c
 * and d for each movement, b and a for a fling, and i to stop; the helper tracks the parent
 * separately for each touch type. Field d only mirrors the last value passed to g.
 */
package v0;

import android.view.View;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * Nested scrolling helper of a child view (NestedScrollingChildHelper) under short names:
 * {@link #d} tells whether nested scrolling is enabled.
 */
public final class n_2 {
    public final NestedScrollingChildHelper helper;
    /** Whether nested scrolling is enabled. */
    public boolean d;

    public n_2(View view) {
        this.helper = new NestedScrollingChildHelper(view);
    }

    /** dispatchNestedFling. */
    public boolean a(float velocityX, float velocityY, boolean consumed) {
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /** dispatchNestedPreFling. */
    public boolean b(float velocityX, float velocityY) {
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /** dispatchNestedPreScroll for the given touch type. */
    public boolean c(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        // The helper takes consumed and offsetInWindow before type, which is the reverse of this
        // method's parameter order.
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /** dispatchNestedScroll for the given touch type; consumed may be null. */
    public boolean d(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (consumed == null) {
            // Without a consumed array, the non-consuming overload runs and its own result is
            // returned.
            return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        }
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        // The consuming overload returns void, so this reports true whether or not a parent took
        // any distance.
        return true;
    }

    /** hasNestedScrollingParent for the given touch type. */
    public boolean f(int type) {
        return helper.hasNestedScrollingParent(type);
    }

    /** setNestedScrollingEnabled. */
    public void g(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
        d = enabled;
    }

    /** startNestedScroll for the given touch type. */
    public boolean h(int axes, int type) {
        return helper.startNestedScroll(axes, type);
    }

    /** stopNestedScroll for the given touch type. */
    public void i(int type) {
        helper.stopNestedScroll(type);
    }
}
