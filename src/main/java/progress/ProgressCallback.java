/*
 * Wraps a shown snackbar and caches its root view as a ViewGroup to reach the content layout.
 * dismiss ignores the event code and always calls Snackbar.dismiss.
 */
package progress;

import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/** A shown snackbar that can be taken down again. */
public final class ProgressCallback {
    public final Snackbar snackbar;
    /** The snackbar's view, whose first child is its content layout (message and action). */
    public final ViewGroup i;

    public ProgressCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.i = (ViewGroup) snackbar.getView();
    }

    /** Takes the snackbar down; the event code (e.g. 3, dismissed by code) is not needed here. */
    public final void dismiss(int event) {
        snackbar.dismiss();
    }
}
