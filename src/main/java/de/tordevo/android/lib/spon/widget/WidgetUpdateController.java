/*
 * Tells the list widget's provider which state to show by broadcasting explicit action intents to
 * it. Loading, failure and content each map to one action.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.Context;
import android.content.Intent;

/** The list widget's updater: has SponAppWidgetProvider_mm show its busy, error or content state. */
public class WidgetUpdateController extends WidgetUpdater {

    WidgetUpdateController(Context context) {
        super(context);
    }

    private void show(String action) {
        context.sendBroadcast(new Intent(context, SponAppWidgetProvider_mm.class).setAction(action));
    }

    @Override
    protected void onLoading() {
        show("de.tordevo.android.lib.spon.widget.ACTION_SHOW_BUSY");
    }

    @Override
    protected void onFailed() {
        // Replaces the default redraw, so a failed load shows the error state.
        show("de.tordevo.android.lib.spon.widget.ACTION_SHOW_ERROR");
    }

    @Override
    public void refresh() {
        show("de.tordevo.android.lib.spon.widget.ACTION_SHOW_CONTENT");
    }

    public void handleConfigurationChange() {
        // A configuration change only redraws the content.
        refresh();
    }
}
