/*
 * Holds one process-wide pending playlist entry in a static field and clears it when the main
 * screen is destroyed.
 */
package overlays;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import tuples.CommandPayload;

/**
 * The audio (collection, document id) of the current document that the main screen asked the web
 * page to add to the playlist; kept until the screen goes away.
 */
public final class PlaylistPending {
    /** (audio collection, document id), or null when nothing is pending. */
    public static CommandPayload pendingEntry;

    private PlaylistPending() {
    }

    /** The screen is destroyed: the pending entry is dropped. */
    public static void release(MainContentActivity activity) {
        // The activity argument is not read. Any screen's release clears the single shared entry,
        // including one set by another screen.
        pendingEntry = null;
    }
}
