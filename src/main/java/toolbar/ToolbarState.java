/*
 * Immutable pair of flags returned by ToolbarStyler.computeState.
 */
package toolbar;

/** How the top tool bar was styled for a page. */
public final class ToolbarState {
    /** Whether the tool bar's background is light, so its icons are drawn dark. */
    public final boolean collapsed;
    /** Whether the page gave its own header color, so the app bar is drawn without a shadow. */
    public final boolean flat;

    /**
     * collapsed is true for a bright page header colour or, when there is none, in the light
     * theme. flat is true only when the page gave a header colour.
     */
    public ToolbarState(boolean collapsed, boolean flat) {
        this.collapsed = collapsed;
        this.flat = flat;
    }
}
