/*
 * Draws both paging widget sizes from the shared feed items. Each widget shows the headline at the
 * current page, plus next and previous buttons that send their actions to WidgetService.
 */
package de.tordevo.android.lib.spon.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import app.widget.FeedItem;
import de.tordevo.android.app.spon.R;

/** Shows the paging widgets (4x4, 4x1): the headline at the current page, with buttons to page on. */
public class ModernWidgetUpdater extends WidgetUpdater {

    ModernWidgetUpdater(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : new Class<?>[] {SponAppWidgetProvider_4x4.class, SponAppWidgetProvider_4x1.class}) {
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            // A size with no placed widgets is skipped.
            if (ids.length == 0) continue;
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.spon_appwidget);
            // A page at or past the item count, such as any page before the first load, shows an
            // empty headline.
            FeedItem item = page < items.size() ? items.get(page) : null;
            views.setTextViewText(R.id.headline, item != null ? item.getSectionTitle() : "");
            views.setOnClickPendingIntent(R.id.next, service(WidgetService.actionNextPage, 1));
            // Each button gets its own action and request code, so each one starts its own service
            // call.
            views.setOnClickPendingIntent(R.id.previous, service(WidgetService.actionPreviousPage, 2));
            // One update covers every widget of that size.
            manager.updateAppWidget(ids, views);
        }
    }

    private PendingIntent service(String action, int requestCode) {
        Intent intent = new Intent(context, WidgetService.class).setAction(action);
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
