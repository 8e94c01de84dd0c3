/*
 * Per-gesture touch record, reset by NestedScrollWebView on down, up and cancel.
 */
package app.ui.scroll;

public final class TouchState {
    public int activePointerId;
    public boolean dragging;
    public Float downX;
    public Float downY;
    public boolean scrolledPastSlop;
}
