// Stand-in for the menu drawer library (net.simonvt.menudrawer, not served): a drawer that takes
// the activity's content and shows a menu view at one side of it; the code opens, closes and
// toggles it, and hears its state changes. No dragging or animation.
package net.simonvt.menudrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {

    /** The listener of the drawer's state: a(oldState, newState). */
    public interface a {
        void a(int oldState, int newState);
    }

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 8;

    private final h position;
    private final FrameLayout contentContainer;
    private final FrameLayout menuContainer;
    private a listener;
    private int state = STATE_CLOSED;

    private MenuDrawer(Activity activity, h position) {
        super(activity);
        this.position = position;
        contentContainer = new FrameLayout(activity);
        menuContainer = new FrameLayout(activity);
        menuContainer.setClickable(true);
        menuContainer.setVisibility(View.GONE);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menuContainer, menuParams(LayoutParams.WRAP_CONTENT));
    }

    /** Attaches a drawer with its menu at the given side: what the activity shows becomes its content. */
    public static MenuDrawer a(Activity activity, h position) {
        MenuDrawer drawer = new MenuDrawer(activity, position);
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            drawer.contentContainer.addView(child);
        }
        root.addView(drawer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return drawer;
    }

    /** The drawer's content; a view that the screen already shows stays where it is. */
    public void setContentView(View view) {
        if (view.getParent() == null) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    public void setMenuView(int layoutResId) {
        menuContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuContainer, true);
    }

    public ViewGroup getMenuView() {
        return menuContainer;
    }

    /** The menu's width (left, right) or height (top, bottom) in pixels. */
    public void setMenuSize(int size) {
        menuContainer.setLayoutParams(menuParams(size));
    }

    public void setOnDrawerStateChangeListener(a listener) {
        this.listener = listener;
    }

    /**
     * Ignored here. The library uses hardware layers while the drawer animates, and this stub has
     * no animation.
     */
    public void setHardwareLayerEnabled(boolean enabled) {
    }

    /**
     * Ignored here. The library's touch mode decides where a drag may open the drawer, and this
     * stub takes no drags.
     */
    public void setTouchMode(int mode) {
    }

    public void open() {
        setState(STATE_OPEN);
    }

    public void close() {
        setState(STATE_CLOSED);
    }

    public void toggle() {
        setState(state == STATE_OPEN ? STATE_CLOSED : STATE_OPEN);
    }

    public boolean isMenuVisible() {
        return state == STATE_OPEN;
    }

    public int getDrawerState() {
        return state;
    }

    /**
     * The library also reports STATE_OPENING, STATE_CLOSING and STATE_DRAGGING while the drawer
     * moves. Here the state jumps straight between closed and open, so the listener only hears
     * those two.
     */
    private void setState(int newState) {
        int oldState = state;
        if (oldState == newState) return;
        state = newState;
        menuContainer.setVisibility(newState == STATE_OPEN ? View.VISIBLE : View.GONE);
        if (listener != null) listener.a(oldState, newState);
    }

    private LayoutParams menuParams(int size) {
        switch (position) {
            case LEFT: return new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.LEFT);
            case RIGHT: return new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
            case TOP: return new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
            default: return new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM);
        }
    }
}
