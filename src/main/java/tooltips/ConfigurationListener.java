/*
 * Base for a tooltip that subclasses show and dismiss. Both helpers check canShowOn before
 * showing. anchorTo defers the show to the anchor view's message queue. DEFAULT_SIDE is 1, the
 * ordinal of BOTTOM.
 */
package tooltips;

import android.view.View;

import background.TooltipShowRunnable;

/**
 * A balloon tooltip that can be shown next to an anchor view and dismissed. The concrete
 * balloon is built by the app's balloon factory.
 */
public abstract class ConfigurationListener implements ui.ConfigurationListener {
    /** The side a tooltip is shown on unless told otherwise. */
    public static final ViewPosition DEFAULT_POSITION = ViewPosition.BOTTOM;
    /** DEFAULT_POSITION as its ordinal. */
    public static final int DEFAULT_SIDE = DEFAULT_POSITION.ordinal();

    /** True when the tooltip can be shown on anchor now (attached to a window, not showing). */
    public abstract boolean canShowOn(View anchor);

    /** Shows the tooltip at the anchor's side. */
    public abstract void show(Anchor anchor);

    /** Hides the tooltip; nothing happens when it is not showing. */
    public abstract void dismiss();

    /** Handles a repeated selection of the item the tooltip points at: the tooltip is dismissed. */
    @Override
    public void handle() {
        // A repeated selection only dismisses.
        dismiss();
    }

    /** Shows the tooltip above the anchor, if it can show there (showAlignTop). */
    public void showAlignTop(View anchor) {
        // Checks and shows immediately, without waiting for layout.
        if (canShowOn(anchor)) {
            show(new Anchor(anchor, ViewPosition.TOP));
        }
    }

    /**
     * Shows listener below view once view has been laid out, if it can show there.
     */
    public static void anchorTo(ConfigurationListener listener, View view) {
        // canShowOn is checked now, and the show runs later, when the view processes its queued
        // message.
        if (listener.canShowOn(view)) {
            view.post(new TooltipShowRunnable(listener, view, new Anchor(view, DEFAULT_POSITION), 7));
        }
    }
}
