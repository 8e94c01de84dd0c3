/*
 * Base for the widget updaters. It holds the shared feed, the current page and a repeating timer,
 * and leaves drawing to refresh. loadData fetches the feed on its own thread and hands the result
 * to the main thread, which stores it, resets the page and redraws, or calls onFailed. startTimer
 * must run again whenever the interval setting changes, as reloadConfiguration does.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import app.widget.FeedItem;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import parser.FeedParser;

/**
 * Keeps the widgets' headlines: loads the widget feed, reloads it on a timer at the configured update
 * interval (none while it is "-1") and has the widgets shown anew.
 */
public abstract class WidgetUpdater {
    protected final Context context;
    /** The feed's items of the last load that succeeded: one feed for the process's widgets and updaters. */
    protected static volatile List<FeedItem> items = new ArrayList<FeedItem>();
    /** The first item that the paging widgets show. */
    protected int page = 0;
    private Timer timer = null;
    /**
     * Time of the last successful load in ms, 0 until one succeeds. It is kept per instance,
     * unlike items.
     */
    private long lastLoad = 0;
    /**
     * Posts load results to the main thread, where items, page and lastLoad change.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    WidgetUpdater(Context context) {
        this.context = context;
    }

    /** The update interval in ms that the widget configuration stores, -1 for none. */
    final long getInterval() {
        SharedPreferences preferences = SponAppWidgetProvider.getPreferences(context);
        // The interval is stored as a string; a value that is not a number throws
        // NumberFormatException.
        return Long.parseLong(preferences.getString("widget_config_update_interval", "-1"));
    }

    public final List<FeedItem> getItems() {
        return items;
    }

    public synchronized void startTimer() {
        // Any earlier timer is cancelled first, so at most one runs per updater.
        stopTimer();
        long interval = getInterval();
        if (interval > 0) {
            // An interval of 0 or -1 starts no timer.
            timer = new Timer("widget-updates", true);
            // The first run comes one interval from now, then one every interval; each run forces
            // a load.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadData();
                }
            }, interval, interval);
        }
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Loads the feed unless the last load is younger than the update interval. */
    public final void loadData(boolean force) {
        long interval = getInterval();
        // Example: with interval 3600000 and a load 10 minutes ago, this only redraws. With
        // interval -1 after a load, it never reloads unless forced. With no load yet (lastLoad 0),
        // it always loads.
        if (!force && lastLoad > 0 && (interval < 0 || System.currentTimeMillis() - lastLoad < interval)) {
            refresh();
            return;
        }
        // Called on the caller's thread before the fetch starts.
        onLoading();
        final String feedUrl = SponApplication.getInstance().getSessionData().baseUrl
                + context.getString(R.string.feed_default_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FeedItem> loaded = null;
                try {
                    // Any exception, a bad URL included, leaves the result null, which counts as a
                    // failure.
                    loaded = new FeedParser(feedUrl).parse();
                } catch (Exception e) {
                    // shown as the widgets' error state
                }
                final List<FeedItem> result = loaded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            onFailed();
                        } else {
                            // Replaces the shared list for all updaters, and the page returns to
                            // the first item.
                            items = result;
                            lastLoad = System.currentTimeMillis();
                            page = 0;
                            refresh();
                        }
                    }
                });
            }
        }, "widget-feed").start();
    }

    public final void loadData() {
        // Always forces a load; the timer uses this overload.
        loadData(true);
    }

    public void resetWidgets() {
        page = 0;
        refresh();
    }

    public final void reloadConfiguration() {
        startTimer();
    }

    public final void showNextPage() {
        // Stops at the last item: with 5 items, page 4 stays 4.
        if (page + 1 < items.size()) page++;
        refresh();
    }

    public final void showPreviousPage() {
        // The page never goes below 0.
        if (page > 0) page--;
        refresh();
    }

    /** A load began. */
    protected void onLoading() {
    }

    /** A load failed: the widgets keep what they show. */
    protected void onFailed() {
        // The default only redraws the old items; subclasses may show an error instead.
        refresh();
    }

    /** Shows the items in the widgets. */
    public abstract void refresh();
}
