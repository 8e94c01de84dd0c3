/*
 * Loads feed items for the large and small widgets, or looks up the advertising id, in an
 * AsyncTask whose mode field, fixed by the constructor used, picks the branch. For the widgets,
 * doInBackground fetches and parses either the default feed or each selected feed. It then drops
 * repeated, invalid or denied links, stamps each item with an author and a running index, sorts
 * the items and caps the list at the controller's maximum. onPostExecute runs on the main thread
 * and saves the result to preferences, topping up a short list from cache, or falls back to the
 * old or cached list when nothing arrived. It then swaps the controller's items under the
 * controller's lock and reports whether data is available. The target is held only weakly, so each
 * step first checks that it still exists.
 */
package large;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.audio.playlist.AudioPlaylistSuspend;
import app.ui.UrlHelper;
import app.widget.FeedItem;
import app.widget.WidgetSize;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import config.AppContainer;
import concurrency.BlockingRunner;
import items.ItemDeduplicator;
import parser.FeedParser;
import app.support2.AppPreferences;
import ads.AdvertisingIdLoader;
import ads.AdvertisingIdInfo;
import filter.WidgetController;
import app.widget.large.BraleTorController;
import app.widget2.SmallWidgetUpdater;
import app.util4.ChapterUtilsKt;
import logging.LogHelper;

public final class FeedLoadTask extends AsyncTask
{
    /**
     * Selects the work: 0 loads the large widget, 1 the small widget, and any other value (2 here)
     * looks up the advertising id. It is set once in the constructor and read again in
     * onPostExecute, so both halves of the task take the same branch.
     */
    public final int mode;

    /**
     * Weak, so the task does not keep its target alive while it runs; get() may return null at any
     * step, and each branch checks for that. In mode 0 the referent is a BraleTorController, in
     * mode 1 a SmallWidgetUpdater, and in mode 2 a Context.
     */
    public WeakReference controllerRef;

    /**
     * Starts a large-widget load for the given controller, which is wrapped in a new weak
     * reference.
     */
    public FeedLoadTask(BraleTorController controllerRef) {
        super();
        this.mode = 0;
        this.controllerRef = new WeakReference(controllerRef);
    }

    /**
     * Starts an advertising id lookup; the reference is kept as given, and its referent is cast to
     * Context in doInBackground.
     */
    public FeedLoadTask(WeakReference reference) {
        super();
        this.mode = 2;
        this.controllerRef = reference;
    }

    /**
     * Main-thread half of the small-widget load (mode 1), called from onPostExecute with the list
     * doInBackground returned. Fresh items replace the controller's list and are saved to
     * preferences, and a short fresh list is first topped up from cache. An empty result keeps an
     * old list with more than one item, or else reloads from preferences. Unless the controller is
     * already gone, finishLoad is always told whether any data is shown.
     */
    private final void applyLoadedItems(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        SmallWidgetUpdater controller = (SmallWidgetUpdater) this.controllerRef.get();
        if (controller == null) {
            return;
        }
        // Stays false only when both the fetch and the cached data come up empty.
        boolean loaded = false;
        // Remains null unless a feed filter is resolved, so null is what gets passed while all
        // feeds are shown.
        String[] feedUrls = null;
        if (list != null && !list.isEmpty()) {
            Log.d("a", "Replacing list.");
            // doInBackground caps its result at getMaxItems, so a size other than the maximum
            // means fewer items than the widget can show, and the gap is filled from cache.
            if (list.size() != SmallWidgetUpdater.getMaxItems(controller)) {
                String[] cachedFeedUrls = !AppPreferences.isWidgetShowingAllFeeds() ? SmallWidgetUpdater.resolveFeedNames(controller) : feedUrls;
                int maxItems = SmallWidgetUpdater.getMaxItems(controller);
                // Requests cached small-widget items with 50 as the count argument rather than the
                // widget maximum, giving more candidates to fill from.
                List cachedItems = ChapterUtilsKt.getItemsFromPreferences(50, cachedFeedUrls, WidgetSize.SMALL);
                ArrayList merged = new ArrayList(list);
                int size = cachedItems.size();
                // Fill up the fresh items with cached ones until the widget is full
                for (int i = 0; i < size; i++) {
                    FeedItem feedItem = (FeedItem) cachedItems.get(i);
                    // Cached items equal to a fresh one are skipped, so fresh data wins. Example:
                    // with a maximum of 8, 5 fresh items and cached A, B (already fresh), C, D,
                    // the loop adds A, skips B, adds C and D, and stops at 8.
                    if (!merged.contains(feedItem)) {
                        merged.add(feedItem);
                    }
                    // Checked on every pass, so the loop stops as soon as the list reaches
                    // capacity; if the cache runs out first, the list stays shorter.
                    if (merged.size() == maxItems) {
                        break;
                    }
                }
                ItemDeduplicator.removeDuplicates(merged);
                ChapterUtilsKt.saveFeedItemsInPreferences(merged, WidgetSize.SMALL);
                list = merged;
            } else {
                ChapterUtilsKt.saveFeedItemsInPreferences(list, WidgetSize.SMALL);
            }
            // The swap holds the controller's monitor, the same lock used for the reload from
            // preferences below. clear() empties the old list object first, so any holder of that
            // old list also sees it empty.
            synchronized (controller) {
                controller.items.clear();
                controller.items = list;
            }
            Log.d("a", "Widget data now: " + controller.getItems().size() + " item(s).");
            Iterator iterator = controller.items.iterator();
            while (iterator.hasNext()) {
                Log.d("a", "Item: " + ((FeedItem) iterator.next()));
            }
            loaded = true;
        } else {
            List oldItems = controller.items;
            // An existing list is kept only when it has more than one item; with one item or none,
            // the cached list is loaded instead.
            if (oldItems != null && oldItems.size() > 1) {
                Log.d("a", "Preserved old list containing " + controller.getItems().size() + " item(s).");
                loaded = true;
            } else {
                if (!AppPreferences.isWidgetShowingAllFeeds()) {
                    feedUrls = SmallWidgetUpdater.resolveFeedNames(controller);
                }
                List reloaded;
                synchronized (controller) {
                    // Loads cached items with the widget maximum as the count and assigns them to
                    // the controller in one locked step.
                    reloaded = controller.items = ChapterUtilsKt.getItemsFromPreferences(SmallWidgetUpdater.getMaxItems(controller), feedUrls, WidgetSize.SMALL);
                }
                if (reloaded.isEmpty()) {
                    Log.e("a", "Neither new nor cached widget data could be loaded.");
                    // With no data at all, lastLoadTime is reset to 0 and loaded stays false.
                    controller.lastLoadTime = 0L;
                } else {
                    Log.d("a", "Preserved list from shared preferences, containing " + controller.getItems().size() + " item(s).");
                    loaded = true;
                }
            }
        }
        // Reached on every path once the controller is present; loaded is true for fresh, kept or
        // cached items.
        SmallWidgetUpdater.finishLoad(controller, loaded);
    }

    /**
     * Selects mode 1, the small-widget load handled by the mode 1 branch of doInBackground and by
     * applyLoadedItems.
     */
    public FeedLoadTask() {
        super();
        this.mode = 1;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Never assigned; it is the null result of the advertising id branch.
        String str = null;
        switch (this.mode) {
            case 0:
                {
                    Log.d("c", "doInBackground");
                    BraleTorController braleTorController = (BraleTorController) this.controllerRef.get();
                    List result;
                    // If the controller has been collected, an empty list is returned, and
                    // onPostExecute finds no controller either.
                    if (braleTorController == null) {
                        result = new ArrayList();
                    } else {
                        BlockingRunner.run(new AudioPlaylistSuspend(2, null, 4));
                        ArrayList collected = new ArrayList();
                        try {
                            // Two sources: with all feeds shown, only the default feed, whose
                            // relative path comes from the widget_default_feed_relative_url config
                            // value; otherwise each selected feed in turn.
                            if (AppPreferences.isWidgetShowingAllFeeds()) {
                                String baseUrl = UrlHelper.getBaseUrl();
                                MainApplication application = MainApplication.instance;
                                String feedUrl = baseUrl.concat(AppContainer.getInstance().getString("widget_default_feed_relative_url"));
                                Log.d("c", "Collecting data from: ".concat(feedUrl));
                                ArrayList parsed = new FeedParser(feedUrl).parse();
                                Log.d("c", "Received " + parsed.size() + " item(s).");
                                int size = parsed.size();
                                int i = 0;
                                while (i < size) {
                                    Object element = parsed.get(i);
                                    i++;
                                    FeedItem feedItem = (FeedItem) element;
                                    // Filters each parsed item, dropping repeats of an item
                                    // already collected (by equals), links that are null or do not
                                    // match Patterns.WEB_URL, and links WidgetController denies,
                                    // the last with a log line.
                                    if (!collected.contains(feedItem)) {
                                        String url = feedItem.link;
                                        if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
                                            if (WidgetController.isDenied(feedItem.link)) {
                                                Log.e("c",
                                                        "discarding feed item for large widget, because the url is denied:"
                                                        + feedItem.link);
                                                continue;
                                            }
                                            // Survivors get the default channel name as author and
                                            // the next value of the controller's itemCounter as
                                            // index; the counter lives on the controller, so it
                                            // keeps rising across loads.
                                            feedItem.author = ((Context) braleTorController.context).getResources()
                                                    .getString(R.string.widget_default_channel_name);
                                            feedItem.index = braleTorController.itemCounter++;
                                            collected.add(feedItem);
                                        }
                                    }
                                }
                            } else if (braleTorController.getSelectedFeeds() != null) {
                                for (int i = 0; i < braleTorController.getSelectedFeeds().length; i++) {
                                    String baseUrl = UrlHelper.getBaseUrl();
                                    // Selected feeds are numeric strings indexing the parallel
                                    // resource arrays rssFeedsUrls and rssFeeds. For example, "3"
                                    // fetches the base URL plus rssFeedsUrls[3] and tags its items
                                    // with rssFeeds[3] as author.
                                    String feedIndex = braleTorController.getSelectedFeeds()[i];
                                    String feedUrl = baseUrl + ((Context) braleTorController.context).getResources()
                                            .getStringArray(R.array.rssFeedsUrls)[Integer.parseInt(feedIndex)];
                                    Log.d("c", "Collecting data from: " + feedUrl);
                                    ArrayList parsed = new FeedParser(feedUrl).parse();
                                    Log.d("c", "Received " + parsed.size() + " item(s).");
                                    int size = parsed.size();
                                    int j = 0;
                                    while (j < size) {
                                        Object element = parsed.get(j);
                                        j++;
                                        FeedItem feedItem = (FeedItem) element;
                                        if (!collected.contains(feedItem)) {
                                            String url = feedItem.link;
                                            if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
                                                if (WidgetController.isDenied(feedItem.link)) {
                                                    Log.e("c",
                                                            "discarding feed item for large widget, because the url is denied:"
                                                            + feedItem.link);
                                                } else {
                                                    String channelIndex = braleTorController.getSelectedFeeds()[i];
                                                    feedItem.author = ((Context) braleTorController.context).getResources()
                                                            .getStringArray(R.array.rssFeeds)[Integer.parseInt(channelIndex)];
                                                    feedItem.index = braleTorController.itemCounter++;
                                                    collected.add(feedItem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure ends collection, such as a network or parse error, a
                            // non-numeric feed index or an index past the resource array. Items
                            // gathered before it are kept, sorted and returned.
                            LogHelper.logError(e, "Error while collecting data: ", "c");
                        }
                        // Orders items by FeedItem's natural ordering, so the cap below keeps the
                        // first items in that order.
                        Collections.sort(collected);
                        Log.d("c", "List contains " + collected.size() + " item(s).");
                        // Returns a view of at most getMaxItems items: 30 collected with a maximum
                        // of 10 keeps the first 10, while 4 collected keeps all 4. Both
                        // post-execute handlers rely on this cap.
                        result = collected.subList(0, Math.min(BraleTorController.getMaxItems(braleTorController), collected.size()));
                    }
                    return result;
                }
            case 1:
                {
                    // Same steps as mode 0, but for the small widget, using SmallWidgetUpdater's
                    // appContext, counter and maximum and logging under tag "a".
                    Log.d("a", "doInBackground");
                    SmallWidgetUpdater smallWidgetController = (SmallWidgetUpdater) this.controllerRef.get();
                    List result;
                    if (smallWidgetController == null) {
                        result = new ArrayList();
                    } else {
                        BlockingRunner.run(new AudioPlaylistSuspend(2, null, 4));
                        ArrayList collected = new ArrayList();
                        try {
                            if (AppPreferences.isWidgetShowingAllFeeds()) {
                                String baseUrl = UrlHelper.getBaseUrl();
                                MainApplication application = MainApplication.instance;
                                String feedUrl = baseUrl.concat(AppContainer.getInstance().getString("widget_default_feed_relative_url"));
                                Log.d("a", "Collecting data from: ".concat(feedUrl));
                                ArrayList parsed = new FeedParser(feedUrl).parse();
                                Log.d("a", "Received " + parsed.size() + " item(s).");
                                int size = parsed.size();
                                int i = 0;
                                while (i < size) {
                                    Object element = parsed.get(i);
                                    i++;
                                    FeedItem feedItem = (FeedItem) element;
                                    if (!collected.contains(feedItem)) {
                                        String url = feedItem.link;
                                        if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
                                            if (WidgetController.isDenied(feedItem.link)) {
                                                Log.e("a",
                                                        "discarding feed item for small widget, because the url is denied:"
                                                        + feedItem.link);
                                                continue;
                                            }
                                            feedItem.author = ((Context) smallWidgetController.appContext).getResources()
                                                    .getString(R.string.widget_default_channel_name);
                                            feedItem.index = smallWidgetController.counter++;
                                            collected.add(feedItem);
                                        }
                                    }
                                }
                            } else {
                                // Without a null check, a null getSelectedFeeds() throws here; the
                                // catch below handles it and an empty list results.
                                for (int i = 0; i < smallWidgetController.getSelectedFeeds().length; i++) {
                                    String baseUrl = UrlHelper.getBaseUrl();
                                    String feedIndex = smallWidgetController.getSelectedFeeds()[i];
                                    String feedUrl = baseUrl + ((Context) smallWidgetController.appContext).getResources()
                                            .getStringArray(R.array.rssFeedsUrls)[Integer.parseInt(feedIndex)];
                                    Log.d("a", "Collecting data from: " + feedUrl);
                                    ArrayList parsed = new FeedParser(feedUrl).parse();
                                    Log.d("a", "Received " + parsed.size() + " item(s).");
                                    int size = parsed.size();
                                    int j = 0;
                                    while (j < size) {
                                        Object element = parsed.get(j);
                                        j++;
                                        FeedItem feedItem = (FeedItem) element;
                                        if (!collected.contains(feedItem)) {
                                            String url = feedItem.link;
                                            if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
                                                if (WidgetController.isDenied(feedItem.link)) {
                                                    Log.e("a",
                                                            "discarding feed item for small widget, because the url is denied:"
                                                            + feedItem.link);
                                                } else {
                                                    String channelIndex = smallWidgetController.getSelectedFeeds()[i];
                                                    feedItem.author = ((Context) smallWidgetController.appContext).getResources()
                                                            .getStringArray(R.array.rssFeeds)[Integer.parseInt(channelIndex)];
                                                    feedItem.index = smallWidgetController.counter++;
                                                    collected.add(feedItem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogHelper.logError(e, "Error while collecting data: ", "a");
                        }
                        Collections.sort(collected);
                        Log.d("a", "List contains " + collected.size() + " item(s).");
                        result = collected.subList(0, Math.min(SmallWidgetUpdater.getMaxItems(smallWidgetController), collected.size()));
                    }
                    return result;
                }
            default:
                {
                    // Mode 2: the referent is a Context used to load the advertising id; if it has
                    // been collected, the result is null.
                    Reference reference = this.controllerRef;
                    AdvertisingIdInfo advertisingIdInfo;
                    try {
                        if (reference.get() != null) {
                            Object context = reference.get();
                            advertisingIdInfo = AdvertisingIdLoader.load((Context) context);
                        } else {
                            advertisingIdInfo = null;
                        }
                    } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException | IOException e) {
                        Log.d("BuildUtils", "Couldn't get advertiser id");
                        advertisingIdInfo = null;
                    }
                    // The id is returned only when ad tracking is not limited; otherwise the
                    // result is null.
                    return advertisingIdInfo != null && !advertisingIdInfo.limitAdTracking ? advertisingIdInfo.advertisingId : str;
                }
        }
    }

    @Override
    public void onPostExecute(Object params) {
        switch (this.mode) {
            case 0:
                List list = (List) params;
                super.onPostExecute(list);
                BraleTorController braleTorController = (BraleTorController) this.controllerRef.get();
                if (braleTorController != null) {
                    boolean applyLoadedItems;
                    String[] feedUrls = null;
                    if (list == null || list.isEmpty()) {
                        // On an empty or null result, an old list with more than one item is kept;
                        // otherwise cached large-widget items are loaded. If those are empty too,
                        // lastUpdateTime is reset to 0 and the load counts as failed.
                        List oldItems = braleTorController.items;
                        if (oldItems == null || oldItems.size() <= 1) {
                            List loadItems;
                            if (!AppPreferences.isWidgetShowingAllFeeds()) {
                                feedUrls = BraleTorController.getFeedUrls(braleTorController);
                            }
                            synchronized (braleTorController) {
                                loadItems = ChapterUtilsKt.getItemsFromPreferences(BraleTorController.getMaxItems(braleTorController), feedUrls, WidgetSize.LARGE);
                                braleTorController.items = loadItems;
                            }
                            if (loadItems.isEmpty()) {
                                Log.e("c", "Neither new nor cached widget data could be loaded.");
                                braleTorController.lastUpdateTime = 0L;
                                applyLoadedItems = false;
                            } else {
                                Log.d("c", "Preserved list from shared preferences, containing " + braleTorController.getItemsCopy().size() + " item(s).");
                                applyLoadedItems = true;
                            }
                        } else {
                            Log.d("c", "Preserved old list containing " + braleTorController.items.size() + " item(s).");
                            applyLoadedItems = true;
                        }
                    } else {
                        Log.d("c", "Replacing list.");
                        // Same top-up as applyLoadedItems: a result shorter than the maximum is
                        // merged with cached large-widget items (requested with a count of 50)
                        // until full, then deduplicated and saved. A full result is saved as is.
                        if (list.size() != BraleTorController.getMaxItems(braleTorController)) {
                            String[] largeFeedUrls = AppPreferences.isWidgetShowingAllFeeds() ? null : BraleTorController.getFeedUrls(braleTorController);
                            int largeMaxItems = BraleTorController.getMaxItems(braleTorController);
                            List loadItems2 = ChapterUtilsKt.getItemsFromPreferences(50, largeFeedUrls, WidgetSize.LARGE);
                            List arrayList = new ArrayList(list);
                            int size = loadItems2.size();
                            // Fill up the fresh items with cached ones until the widget is full
                            for (int i = 0; i < size; i++) {
                                FeedItem feedItem = (FeedItem) loadItems2.get(i);
                                if (!arrayList.contains(feedItem)) {
                                    arrayList.add(feedItem);
                                }
                                if (arrayList.size() == largeMaxItems) {
                                    break;
                                }
                            }
                            list = arrayList;
                            ItemDeduplicator.removeDuplicates(list);
                            ChapterUtilsKt.saveFeedItemsInPreferences(list, WidgetSize.LARGE);
                        } else {
                            ChapterUtilsKt.saveFeedItemsInPreferences(list, WidgetSize.LARGE);
                        }
                        // Clears the old list and installs the new one while holding the
                        // controller's monitor, the same lock used when loading from preferences
                        // above.
                        synchronized (braleTorController) {
                            braleTorController.items.clear();
                            braleTorController.items = list;
                        }
                        Log.d("c", "Widget data now: " + braleTorController.items.size() + " item(s).");
                        Iterator iterator = braleTorController.items.iterator();
                        while (iterator.hasNext()) {
                            Log.d("c", "Item: " + ((FeedItem) iterator.next()));
                        }
                        applyLoadedItems = true;
                    }
                    // Reports whether any items are available to show.
                    BraleTorController.onLoadFinished(braleTorController, applyLoadedItems);
                    return;
                }
                // Reached only when the controller has been collected; nothing is updated.
                return;
            case 1:
                applyLoadedItems(params);
                return;
            default:
                // For mode 2, the advertising id goes only to the base onPostExecute.
                super.onPostExecute(params);
                return;
        }
    }
}
