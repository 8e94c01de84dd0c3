/*
 * Base class for both widget controllers. It holds their context in untyped fields and turns the
 * stored feed selection preference into feed indexes. needsRefresh compares that same preference
 * against the value it saw last time, so the first call always reports a change and later calls
 * report only real edits. Both methods read the preference fresh on every call.
 */
package controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppPreferences;
import de.tordevo.android.app.spon.R;

/**
 * Common state of the widget controllers: the context they draw and schedule with, and the feed
 * selection both widgets share. The small widget reads the context as appContext, the large
 * widget as context; both hold the application context.
 */
public abstract class WidgetController {
    /** Separator between the entries of the stored feed selection. */
    public static final String FEED_SEPARATOR = "OV=I=XseparatorX=I=VO";

    /** Context of the large widget controller, set when its singleton is created. */
    public Object context;
    /** Context of the small widget controller, set when it is created. */
    public Object appContext;
    /** Next position given to a loaded feed item of the large widget, so items keep arrival order. */
    public int itemCounter;
    /** The feed selection seen by the last needsRefresh call. */
    private String lastFeedSource;

    private Context anyContext() {
        // Prefers the large widget's context and falls back to the small one's; when both are
        // null, the getResources call in getSelectedFeeds fails with a NullPointerException.
        return (Context) (context != null ? context : appContext);
    }

    /**
     * The selected feeds as index strings into R.array.rssFeeds, e.g. {"0", "2"}, or null when
     * none is selected. Entries stored as feed names are turned into their index; names that are
     * no longer offered are dropped.
     */
    public String[] getSelectedFeeds() {
        // The default "0" selects the first feed of R.array.rssFeeds when nothing has been stored
        // yet.
        String stored = AppPreferences.getString("widget_config_feed_source", "0");
        List<String> feedNames = Arrays.asList(anyContext().getResources().getStringArray(R.array.rssFeeds));
        List<String> indexes = new ArrayList<>();
        // The separator has no regex metacharacters, so split treats it as plain text; e.g. "0" +
        // FEED_SEPARATOR + "2" gives {"0", "2"}, and split drops any trailing empty entries.
        for (String entry : stored.split(FEED_SEPARATOR)) {
            if (entry.isEmpty()) {
                // Empty entries come from doubled or leading separators and are skipped.
                continue;
            }
            // Entries made only of digits are taken as indexes already and are kept exactly as
            // stored.
            if (entry.chars().allMatch(Character::isDigit)) {
                indexes.add(entry);
            } else if (feedNames.contains(entry)) {
                // indexOf returns the first match, so a name that appears twice in the array maps
                // to its first position; e.g. the name at position 2 becomes "2".
                indexes.add(Integer.toString(feedNames.indexOf(entry)));
            }
        }
        // Null rather than an empty array when no entry matched, so callers must handle null.
        return indexes.isEmpty() ? null : indexes.toArray(new String[0]);
    }

    /**
     * True when the feed selection changed since the previous call (and on the first call), so
     * the next update loads even before its interval is over.
     */
    public synchronized boolean needsRefresh() {
        // The method is synchronized so the read, compare and store happen as one step, and a
        // single change is reported to only one caller.
        String current = AppPreferences.getString("widget_config_feed_source", "0");
        // lastFeedSource starts as null, so the first call always returns true.
        boolean changed = !current.equals(lastFeedSource);
        lastFeedSource = current;
        return changed;
    }
}
