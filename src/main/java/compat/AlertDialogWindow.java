/*
 * Wraps an AlertDialog and waits until show to set its custom view, so the view and spacing in
 * controller can change right up to then.
 */
package compat;

import androidx.appcompat.app.AlertDialog;

/**
 * A built alert dialog whose custom content view ({@link #controller}) may still be set before it
 * is shown.
 */
public final class AlertDialogWindow extends j.f_2 {
    /** The custom content view and its spacing. */
    public final AlertController controller = new AlertController();

    public AlertDialogWindow(AlertDialog dialog) {
        super(dialog);
    }

    /** Installs the custom content view, if any, and shows the dialog. */
    @Override
    public void show() {
        // With no view set, the dialog keeps the content it was built with.
        if (controller.view != null) {
            if (controller.viewSpacingSpecified) {
                dialog.setView(controller.view, controller.viewSpacingLeft, controller.viewSpacingTop,
                        controller.viewSpacingRight, controller.viewSpacingBottom);
            } else {
                dialog.setView(controller.view);
            }
        }
        // The view is installed before super.show(), so it is in place when the dialog appears.
        super.show();
    }
}
