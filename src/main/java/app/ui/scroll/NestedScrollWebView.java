/*
 * A WebView that acts as a nested-scrolling child, offering vertical drags to a scrolling parent
 * before and after it scrolls itself. Each touch first passes through TouchState: a drag that has
 * moved but has not yet scrolled or overscrolled the page goes straight to WebView, and the nested
 * path runs only otherwise. On that path nestedOffsetY sums the view's window movement during the
 * gesture and lastMotionY holds the previous raw y, so each move is shifted back into steady
 * coordinates. All nested-scrolling calls go through the n_2 helper built in the constructor.
 */
package app.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import v0.m_2;
import v0.n_2;

public abstract class NestedScrollWebView extends WebView implements m_2 {
    public int lastMotionY;
    public int nestedOffsetY;
    public final n_2 nestedScrollingParentHelper;
    public final int[] scrollConsumed;
    public final int[] scrollOffset;
    public boolean hasMoved;
    public final TouchState touchState;

    /**
     * The pointer id starts at -1, meaning no pointer. The helper must be created before
     * setNestedScrollingEnabled(true), because that override calls it.
     */
    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TouchState state = new TouchState();
        state.activePointerId = -1;
        this.touchState = state;
        this.scrollConsumed = new int[2];
        this.scrollOffset = new int[2];
        this.nestedScrollingParentHelper = new n_2(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.a(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.b(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.c(dx, dy, 0, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.d(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.f(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.d;
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A scroll or overscroll during a drag marks the gesture as having scrolled, which from
        // then on sends move events down the nested path.
        if (this.touchState.dragging) {
            this.touchState.scrolledPastSlop = true;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Same marking as onOverScrolled, for ordinary page scrolling.
        if (this.touchState.dragging) {
            this.touchState.scrolledPastSlop = true;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean skipNested;
        TouchState state = this.touchState;
        switch (event.getAction()) {
            // ACTION_DOWN clears the previous gesture, then records the first pointer's position
            // and id.
            case 0:
                state.downX = null;
                state.downY = null;
                state.activePointerId = -1;
                state.dragging = false;
                state.scrolledPastSlop = false;
                state.downX = Float.valueOf(event.getX());
                state.downY = Float.valueOf(event.getY());
                state.activePointerId = event.getPointerId(0);
                skipNested = false;
                break;
            case 1:
            case 3:
                // On up or cancel, a drag that never scrolled the page skips the nested path; all
                // state is then reset for the next gesture.
                if (!state.dragging || state.scrolledPastSlop) {
                    skipNested = false;
                } else {
                    skipNested = true;
                }
                state.downX = null;
                state.downY = null;
                state.activePointerId = -1;
                state.dragging = false;
                state.scrolledPastSlop = false;
                break;
            case 2:
                // Moves are measured against the active pointer's down position; a missing pointer
                // or down position sends the event down the nested path.
                int index = event.findPointerIndex(state.activePointerId);
                Float f = state.downY;
                Float f2 = state.downX;
                if (index == -1 || f == null || f2 == null) {
                    skipNested = false;
                    break;
                } else {
                    float y = event.getY(index);
                    float x = event.getX(index);
                    float dy = f.floatValue() - y;
                    // Any nonzero movement on either axis starts dragging, with no threshold; for
                    // example, down at (100, 200) and move to (100, 203) gives dy = -3 and sets
                    // dragging.
                    boolean unmoved = f2.floatValue() - x == 0.0f && dy == 0.0f;
                    if (!state.dragging && !unmoved) {
                        state.dragging = true;
                    }
                    if (!state.dragging || state.scrolledPastSlop) {
                        skipNested = false;
                        break;
                    } else {
                        skipNested = true;
                        break;
                    }
                }
            default:
                skipNested = false;
                break;
        }
        // A drag that has not scrolled the page goes straight to the WebView.
        if (skipNested) {
            return super.onTouchEvent(event);
        }
        int  action = event.getActionMasked();
        // nestedOffsetY resets only on ACTION_DOWN, so it adds up over the whole gesture.
        if (action == 0) {
            this.nestedOffsetY = 0;
        }
        // eventY is read before the offset is applied, so lastMotionY follows raw coordinates
        // while the event given to WebView is shifted by nestedOffsetY.
        int eventY = (int) event.getY();
        event.offsetLocation(0.0F, (float) this.nestedOffsetY);
        MotionEvent vtev = MotionEvent.obtain(event);
        switch (action) {
            case 0:
                this.lastMotionY = eventY;
                // The value 2 is View.SCROLL_AXIS_VERTICAL, so only vertical nested scrolling is
                // requested.
                startNestedScroll(2);
                return super.onTouchEvent(event);
            case 1:
                break;
            case 2:
                if (!this.hasMoved) {
                    this.hasMoved = true;
                }
                // deltaY is positive when the finger moves up; for example, lastMotionY 500 and
                // eventY 480 give 20. The pre-scroll writes the parent's consumption into
                // scrollOffset, so if the parent takes 8, deltaY drops to 12.
                int deltaY = this.lastMotionY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, this.scrollOffset, this.scrollConsumed)) {
                    deltaY -= this.scrollOffset[1];
                    vtev.offsetLocation(0.0F, (float) this.scrollConsumed[1]);
                    this.nestedOffsetY += this.scrollConsumed[1];
                }
                // Subtracting scrollConsumed[1], the view's own window shift, keeps the next delta
                // from counting the view moving under the finger.
                this.lastMotionY = eventY - this.scrollConsumed[1];
                int oldY = getScrollY();
                // The target is clamped at 0 only. For example, scrollY 5 with deltaY -12 clamps
                // to 0, consumes -5 and reports -7 unconsumed to the parent.
                int y2 = oldY + deltaY;
                if (y2 < 0) {
                    y2 = 0;
                }
                int dyConsumed = y2 - oldY;
                if (dispatchNestedScroll(0, dyConsumed, 0, deltaY - dyConsumed, this.scrollConsumed)) {
                    this.lastMotionY -= this.scrollConsumed[1];
                    vtev.offsetLocation(0.0F, (float) this.scrollConsumed[1]);
                    this.nestedOffsetY += this.scrollConsumed[1];
                }
                // The shifted copy from MotionEvent.obtain goes to WebView and is recycled
                // straight after.
                boolean returnValue = super.onTouchEvent(vtev);
                vtev.recycle();
                return returnValue;
            case 3:
            // Cancel, pointer down and pointer up end the nested scroll in the same way as
            // ACTION_UP.
            case 5:
            case 6:
                break;
            // Other masked actions return false without reaching WebView.
            default:
                return false;
        }
        stopNestedScroll();
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        n_2 helper = this.nestedScrollingParentHelper;
        helper.g(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        n_2 helper = this.nestedScrollingParentHelper;
        return helper.h(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        n_2 helper = this.nestedScrollingParentHelper;
        helper.i(0);
    }
}
