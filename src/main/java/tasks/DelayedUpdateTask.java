/*
 * Makes one AppWidgetManager call that marks the newsList collection of the given widgets as
 * changed.
 */
package tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import de.tordevo.android.app.spon.R;

/**
 * Tells the large widgets that their news list changed, so they fetch its rows again. Set
 * widgetIds and context before scheduling it.
 */
public final class DelayedUpdateTask implements Runnable {
    public int[] widgetIds;
    public Context context;

    @Override
    public void run() {
        // Both fields are read only here, when the task runs, so they may be set at any time
        // before then.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetIds, R.id.newsList);
    }
}
