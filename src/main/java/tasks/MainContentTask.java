/*
 * Stores a main content screen and a kind; run always throws UnsupportedOperationException with a
 * message that names the kind, so the stored screen is never touched.
 */
package tasks;

import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Background step of the main screen that MainContentJob (kind 4) runs on the IO dispatcher.
 * No caller in the start set launches that kind, and the first commit holds no body for it, so
 * running it is refused rather than guessed.
 */
public final class MainContentTask {
    public final MainContentActivity activity;
    public final int kind;

    public MainContentTask(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Not available: the body of this step is not in the first commit. */
    public void run() {
        throw new UnsupportedOperationException("MainContentTask kind " + kind + " has no body");
    }
}
