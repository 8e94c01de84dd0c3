/*
 * A runnable that, when run, asks the configuration listener to show the tooltip for its anchor.
 * The view and kind are stored with it, but run reads only the listener and the anchor.
 */
package background;

import android.view.View;

import tooltips.Anchor;
import tooltips.ConfigurationListener;

/**
 * Shows a tooltip at its anchor when run, typically posted to the anchor view so it runs after
 * layout.
 */
public final class TooltipShowRunnable implements Runnable {
    public final ConfigurationListener listener;
    public final View view;
    public final Anchor anchor;
    /** Which caller posted it; it does not change what run does. */
    public final int kind;

    public TooltipShowRunnable(ConfigurationListener listener, View view, Anchor anchor, int kind) {
        this.listener = listener;
        this.view = view;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the runnable; posting it through a View puts it on that
        // view's UI thread.
        listener.show(anchor);
    }
}
