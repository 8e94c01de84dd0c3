/*
 * A plain holder of a content view and four spacing values, read by AlertDialogWindow.show.
 */
package compat;

import android.view.View;

/** The custom content view of a dialog and the spacing around it, applied when it is shown. */
public final class AlertController {
    /** The custom content view, or null for none. */
    public View view;
    /** Whether the spacing below replaces the default spacing around the view. */
    public boolean viewSpacingSpecified;
    /**
     * The four spacing values are used only when viewSpacingSpecified is true.
     */
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
}
