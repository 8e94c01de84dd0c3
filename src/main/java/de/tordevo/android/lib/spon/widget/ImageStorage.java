/*
 * Supplies the list widget's rows from the headlines of a WidgetUpdateController. onDataSetChanged
 * copies the controller's item list, so the row count and rows stay consistent until the next
 * change, even if a load replaces the shared list meanwhile. getViewAt builds each row with its
 * headline, its topic and a fill-in intent for the article link.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import app.widget.FeedItem;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import java.util.ArrayList;
import java.util.List;

/** The list widget's rows: one per headline that the updater loaded; a tap opens its article. */
public class ImageStorage implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private final WidgetUpdateController updater;
    private List<FeedItem> items = new ArrayList<FeedItem>();

    public ImageStorage(Context context, Intent intent, WidgetUpdateController updater) {
        this.context = context;
        this.updater = updater;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // A copy, so a load that replaces the list in between does not change the count under the
        // widget.
        items = new ArrayList<FeedItem>(updater.getItems());
    }

    @Override
    public void onDestroy() {
        // Drops the rows; a later onDataSetChanged fills them again.
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        FeedItem item = items.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.spon_appwidget_mm_item);
        row.setTextViewText(R.id.headline, item.getSectionTitle());
        row.setTextViewText(R.id.topic, item.getSectionName());
        // An item without a link gives an intent without data. The link is also put under the
        // app's URL extra key.
        Intent open = new Intent(Intent.ACTION_VIEW, item.link != null ? Uri.parse(item.link) : null)
                .putExtra(SponApplication.getInstance().getUrlExtraKey(), item.link);
        // Only the headline view takes taps. The fill-in intent only opens something if the
        // widget's list has a pending intent template to merge into.
        row.setOnClickFillInIntent(R.id.headline, open);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the widget use its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, and they change when rows move, so hasStableIds returns false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
