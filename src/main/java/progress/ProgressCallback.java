package progress;

import com.google.android.material.snackbar.Snackbar;

/** A shown snackbar that can be taken down again. */
public final class ProgressCallback {
    public final Snackbar snackbar;

    public ProgressCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** Takes the snackbar down; the event code (e.g. 3, dismissed by code) is not needed here. */
    public final void dismiss(int event) {
        snackbar.dismiss();
    }
}
