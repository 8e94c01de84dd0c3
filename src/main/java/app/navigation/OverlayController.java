package app.navigation;

/**
 * Controls the main screen's collapsing app bar: expands or collapses it and switches its
 * scroll-away behaviour. The work is done by the app's toolbar controller
 * ({@link app.support.OverlayController}), which finds the toolbar layout on first use.
 */
public class OverlayController {
    /** The toolbar controller doing the work. */
    public final app.support.OverlayController toolbar;

    public OverlayController(int kind, boolean flag) {
        this.toolbar = new app.support.OverlayController(kind, flag);
    }

    /** Expands ({@code true}) or collapses the app bar, animated. */
    public final void showOverlay(j.i_2 activity, boolean expanded) {
        toolbar.setAppBarExpanded(activity, expanded);
    }

    /** Same as {@link #showOverlay}: expands or collapses the app bar. */
    public final void update(j.i_2 activity, boolean expanded) {
        toolbar.setAppBarExpanded(activity, expanded);
    }

    /** Lets the app bar scroll away with the content ({@code true}) or keeps it fixed. */
    public final void setScrollEnforced(j.i_2 activity, boolean scrollEnabled) {
        toolbar.setScrollFlags(activity, scrollEnabled);
    }
}
