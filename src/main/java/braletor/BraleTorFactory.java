/*
 * Supplies the rows of a home-screen collection widget. It pulls feed items and the image size
 * setting from BraleTorController and builds one RemoteViews per position, in either a text-only
 * layout or an image layout. Built views are kept per position, bitmaps and their stored file uris
 * per url, and bitmap byte reservations per position, all in concurrent maps. onDataSetChanged
 * swaps in a fresh item list, drops bitmaps and files that no item still uses and empties the view
 * cache, after which getViewAt rebuilds rows on demand. Images missing from the cache are fetched
 * by ImageLoadTask with an ImageCallback bound to this factory, and later rows show the bitmap,
 * preferably as a uri to a JPEG written under the app's external files directory.
 */
package braletor;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import app.container.AppContainer;

import app.prefs.AppPreferences;

import app.ui.DensityUtils;

import app.widget.FeedItem;
import app.widget.WidgetBackground;
import app.widget.large.BraleTorController;
import app.widget.large.ImageLoadTask;
import app.widget.large.ImageSize;

import views.WidgetViewUtils;

import util.ConnectivityUtils;

import theme.ThemeUtils;

import memory.MemoryBudget;

import callbacks.ImageCallback;

public final class BraleTorFactory implements RemoteViewsService.RemoteViewsFactory
{
    private static final String TAG = "BraleTorFactory";

    /**
     * Used for the package name of every RemoteViews, for the controller lookup and for the memory
     * budget.
     */
    public final Context context;
    /**
     * Replaced wholesale in onDataSetChanged by the controller's copy. getCount and every row
     * index into it, and a position past its end ends in the fallback loading row.
     */
    public ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Built rows keyed by position. It is cleared on every data change and on destroy, so rows
     * built for an earlier list are not reused after the list changes.
     */
    public final ConcurrentHashMap<Integer, RemoteViews> viewCache = new ConcurrentHashMap<>(30);
    // Image url -> bitmap and the uri of its stored file
    public final ConcurrentHashMap<String, Pair<Bitmap, Uri>> bitmapCache = new ConcurrentHashMap<>(30);
    /**
     * Keyed by the same url as bitmapCache and removed or cleared together with it; nothing in
     * this class reads it.
     */
    public final ConcurrentHashMap<String, Integer> uriCache = new ConcurrentHashMap<>(30);
    /**
     * Marks urls whose download has been tried. A TRUE entry stops getRemoteViews from starting
     * another ImageLoadTask for that url until the map is cleared in text-only mode or on destroy.
     */
    public final ConcurrentHashMap<String, Boolean> fetchAttempted = new ConcurrentHashMap<>(30);
    /**
     * Starts true and is recomputed from the controller's image size (NONE means text only) in
     * onDataSetChanged and in each getRemoteViews call.
     */
    public boolean textOnly = true;
    public ImageSize imageSize;
    /**
     * Only cancelled and released here, under the instance lock.
     */
    public Timer refreshTimer;

    // Per-item byte usage tracking
    public final ConcurrentHashMap<Integer, Integer> byteUsage = new ConcurrentHashMap<>();

    public BraleTorFactory(final Context context, final Intent intent) {
        this.context = context;
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");

        if (!textOnly) {
            clearCache();
        }
    }

    @Override
    public void onDataSetChanged() {
        Log.d(TAG, "onDataSetChanged");

        // Settings and items come from the controller singleton. The copy is taken before any
        // cache work, so the cleanup below compares cached urls against the list that will be
        // shown.
        BraleTorController controller = BraleTorController.getInstance(context);
        imageSize = controller.getImageSize();
        textOnly = (imageSize == ImageSize.NONE);
        ArrayList<FeedItem> newItems = controller.getItemsCopy();

        // After updating data, clean up unused images
        if (textOnly) {
            Log.d(TAG, "text only - clearing all images");
            // In text-only mode no image is needed, so the stored files and every in-memory image
            // map entry are dropped, and fetchAttempted no longer blocks downloads once images are
            // turned back on.
            clearCache();
            bitmapCache.clear();
            uriCache.clear();
            fetchAttempted.clear();
        } else {
            // Iterates over a snapshot of the keys, so the bitmapCache.remove calls inside the
            // loop do not disturb the iteration.
            Set<String> urls = new HashSet<>(bitmapCache.keySet());
            boolean used;

            for (String url : urls) {
                used = false;
                for (FeedItem item: newItems) {
                    // Uses the same url choice as getRemoteViews, imageUrl when set and link
                    // otherwise. The match ignores case, so A.jpg and a.jpg count as one url.
                    String currentUrl = item.imageUrl != null ? item.imageUrl : item.link;
                    if (url.equalsIgnoreCase(currentUrl)) {
                        used = true;
                        break;
                    }
                }

                if (!used) {
                    Pair<Bitmap, Uri> bitmapAndUri = bitmapCache.get(url);
                    Bitmap bitmap = bitmapAndUri != null ? bitmapAndUri.first : null;
                    Uri uri = bitmapAndUri != null ? bitmapAndUri.second : null;

                    if (bitmap != null) {
                        // Recycled only for urls that no current item uses; any cached row that
                        // could still hold the bitmap is discarded below.
                        bitmap.recycle();
                    }
                    if (uri != null && uri.getPath().length() > 0) {
                        if (isStorageMounted()) {
                            // The stored file sits at the cache directory path joined with the
                            // uri's path, so the uri's path must name the file relative to that
                            // directory.
                            String absolutePath = getCacheDirPath() + uri.getPath();
                            File file = new File(absolutePath);
                            if (file.exists()) {
                                boolean deleted = file.delete();
                                if (!deleted) {
                                    Log.d(TAG, "Failed to delete " + file);
                                }
                            }
                        } else {
                            Log.d(TAG, "External storage isn't mounted");
                        }
                    }
                    // fetchAttempted is left unchanged here, so whatever it holds for this url
                    // still gates later downloads.
                    bitmapCache.remove(url);
                    uriCache.remove(url);
                    Log.d(TAG, "removed and recycled " + url);
                }
            }
        }
        // Rows and byte reservations are keyed by position, and positions no longer map to the
        // same items, so both maps start empty before the new list is published.
        viewCache.clear();
        byteUsage.clear();
        // Assigned last, after the cleanup above.
        items = newItems;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        items.clear();
        // Image maps and stored files are released only when the last known mode showed images; in
        // text-only mode onDataSetChanged has already cleared them.
        if (!textOnly) {
            bitmapCache.clear();
            uriCache.clear();
            fetchAttempted.clear();
            clearCache();
        }
        viewCache.clear();
        byteUsage.clear();
    }

    @Override
    public int getCount() {
        Log.d(TAG, "count: " + items.size());
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        Log.d(TAG, "getting view at position " + position);
        return getRemoteViews(position);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // The number of distinct row layouts is delegated to ImageSize.
        return ImageSize.Companion.getTypeCount();
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions. Because hasStableIds returns true, the host treats the same position
        // as the same item across refreshes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Builds or reuses the row for one position. A cached row only gets its background refreshed.
     * Otherwise the text-only layout is used when images are off or external storage is
     * unavailable, the image layout is used in all other cases, and the new row is stored in
     * viewCache. Any IndexOutOfBoundsException, such as a position past the end of items, yields a
     * plain text row with a loading message instead.
     */
    private RemoteViews getRemoteViews(final int position) {
        try {
            Log.d(TAG, "getRemoteViews: feed items: " + items.size() + " - position: " + position);
            BraleTorController controller = BraleTorController.getInstance(context);
            // A cached row is looked up only when position is below the number of cached rows. For
            // example, with rows cached for positions 0 to 2 (size 3), position 3 always builds a
            // new row.
            RemoteViews remoteViews = (position < viewCache.size()) ? viewCache.get(position) : null;
            // Image size is re-read on every call, so a setting change affects newly built rows
            // even before the next onDataSetChanged.
            imageSize = controller.getImageSize();
            textOnly = (imageSize == ImageSize.NONE);

            if (remoteViews != null) {
                // The final true argument marks a reused row, unlike the false passed when a row
                // is first built.
                WidgetViewUtils.applyBackground(remoteViews, controller.getBackground(), imageSize, true);
            } else {
                if (textOnly || !isStorageMounted()) {
                    // Text only view
                    Log.d(TAG, "Creating text view for item " + position);
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.large_widget_item_text);
                    remoteViews.setTextViewText(R.id.news_upper_headline, items.get(position).getSectionName());
                    remoteViews.setTextViewText(R.id.mmTextNewsHeadline, items.get(position).getSectionTitle());
                    remoteViews.setTextViewText(R.id.mmTextNewsMeta, items.get(position).getByline());

                    // Night mode icon handling
                    boolean isNightMode = ThemeUtils.isNightMode(AppContainer.getApplication()) && controller.getBackground() == WidgetBackground.CLASSIC || controller.getBackground() == WidgetBackground.SHADED;

                    // Laterpay/lock icon
                    boolean hasLaterpayImage = items.get(position).hidden;
                    // The boolean above groups as (night mode and CLASSIC) or SHADED, so a SHADED
                    // background always takes the night variants. Each icon pair then shows at
                    // most one of its day and night views.
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.laterpayImage, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_laterpayImage, hasLaterpayImage ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.laterpayImage, hasLaterpayImage ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_laterpayImage, View.GONE);
                    }

                    boolean hasVideo = items.get(position).isVideo();
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.video_symbol, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_video_symbol, hasVideo ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.video_symbol, hasVideo ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_video_symbol, View.GONE);
                    }
                    // kind is compared by calling equals on the literal, so a null kind simply
                    // hides the audio and gallery icons.
                    boolean hasAudio = "audio".equals(items.get(position).kind);
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.audio_symbol, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_audio_symbol, hasAudio ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.audio_symbol, hasAudio ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_audio_symbol, View.GONE);
                    }
                    boolean hasGallery = "gallery".equals(items.get(position).kind);
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.gallery_symbol, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_gallery_symbol, hasGallery ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.gallery_symbol, hasGallery ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_gallery_symbol, View.GONE);
                    }
                    // The text size preference is stored as a string with default "14" and must
                    // parse as a float. The headline uses it as is, and the section line and
                    // byline use two less; for example, "16" gives 16sp and 14sp.
                    float metaTextSize = Float.parseFloat(AppPreferences.getString("widget_config_textsize", "14")) - 2f;
                    float titleTextSize = Float.parseFloat(AppPreferences.getString("widget_config_textsize", "14"));
                    remoteViews.setTextViewTextSize(R.id.news_upper_headline, TypedValue.COMPLEX_UNIT_SP, metaTextSize);
                    remoteViews.setTextViewTextSize(R.id.mmTextNewsHeadline, TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                    remoteViews.setTextViewTextSize(R.id.mmTextNewsMeta, TypedValue.COMPLEX_UNIT_SP, metaTextSize);

                    WidgetViewUtils.applyBackground(remoteViews, controller.getBackground(), imageSize, false);
                    // The deep link url is read from the item's headline field, and appendQuery
                    // adds the fixed query held in utmSource.
                    String url = items.get(position).headline;

                    String utmSource = "sara_ref=re-in-app-wi";
                    final Intent fillInIntent = new Intent();
                    // The host merges fill-in intents into the collection's pending intent
                    // template, so each row only supplies its component, flags and deep link
                    // extra.
                    fillInIntent.setComponent(new ComponentName(context.getPackageName(), MainContentActivity.class.getName()));
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    fillInIntent.putExtra(AppContainer.getApplication().getExtraKeyDeepLinkUrl(), WidgetViewUtils.appendQuery(url, utmSource));
                    // The click target id differs between layouts: mmTextWidgetRow here and
                    // mmWidgetRow in the image layout.
                    remoteViews.setOnClickFillInIntent(R.id.mmTextWidgetRow, fillInIntent);
                } else {
                    // Image enabled view
                    Log.d(TAG, "Creating image view for item " + position);
                    // Any size other than LARGE uses the small image layout. NONE never reaches
                    // this point because it sets textOnly.
                    int layoutResId = imageSize == ImageSize.LARGE ?
                            R.layout.large_widget_item_large_image : R.layout.large_widget_item_small_image;
                    remoteViews = new RemoteViews(context.getPackageName(), layoutResId);
                    // Text, icons, text sizes, background and click handling mirror the text-only
                    // branch but target this layout's own text ids.
                    remoteViews.setTextViewText(R.id.news_upper_headline, items.get(position).getSectionName());
                    remoteViews.setTextViewText(R.id.newsTextHeadline, items.get(position).getSectionTitle());
                    remoteViews.setTextViewText(R.id.newsTextMeta, items.get(position).getByline());

                    // Night mode icon handling
                    boolean isNightMode = ThemeUtils.isNightMode(AppContainer.getApplication()) && controller.getBackground() == WidgetBackground.CLASSIC || controller.getBackground() == WidgetBackground.SHADED;

                    // Laterpay/lock icon
                    boolean hasLaterpayImage = items.get(position).hidden;
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.laterpayImage, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_laterpayImage, hasLaterpayImage ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.laterpayImage, hasLaterpayImage ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_laterpayImage, View.GONE);
                    }

                    boolean hasVideo = items.get(position).isVideo();
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.video_symbol, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_video_symbol, hasVideo ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.video_symbol, hasVideo ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_video_symbol, View.GONE);
                    }
                    boolean hasAudio = "audio".equals(items.get(position).kind);
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.audio_symbol, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_audio_symbol, hasAudio ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.audio_symbol, hasAudio ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_audio_symbol, View.GONE);
                    }
                    boolean hasGallery = "gallery".equals(items.get(position).kind);
                    if (isNightMode) {
                        remoteViews.setViewVisibility(R.id.gallery_symbol, View.GONE);
                        remoteViews.setViewVisibility(R.id.night_gallery_symbol, hasGallery ? View.VISIBLE : View.GONE);
                    } else {
                        remoteViews.setViewVisibility(R.id.gallery_symbol, hasGallery ? View.VISIBLE : View.GONE);
                        remoteViews.setViewVisibility(R.id.night_gallery_symbol, View.GONE);
                    }
                    float metaTextSize = Float.parseFloat(AppPreferences.getString("widget_config_textsize", "14")) - 2f;
                    float titleTextSize = Float.parseFloat(AppPreferences.getString("widget_config_textsize", "14"));
                    remoteViews.setTextViewTextSize(R.id.news_upper_headline, TypedValue.COMPLEX_UNIT_SP, metaTextSize);
                    remoteViews.setTextViewTextSize(R.id.newsTextHeadline, TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                    remoteViews.setTextViewTextSize(R.id.newsTextMeta, TypedValue.COMPLEX_UNIT_SP, metaTextSize);

                    WidgetViewUtils.applyBackground(remoteViews, controller.getBackground(), imageSize, false);
                    String url = items.get(position).headline;

                    String utmSource = "sara_ref=re-in-app-wi";
                    final Intent fillInIntent = new Intent();
                    fillInIntent.setComponent(new ComponentName(context.getPackageName(), MainContentActivity.class.getName()));
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    fillInIntent.putExtra(AppContainer.getApplication().getExtraKeyDeepLinkUrl(), WidgetViewUtils.appendQuery(url, utmSource));
                    remoteViews.setOnClickFillInIntent(R.id.mmWidgetRow, fillInIntent);

                    // Image handling
                    FeedItem item = items.get(position);
                    // Uses the same url choice as the cleanup in onDataSetChanged, so the cache
                    // key checked there matches the one used here.
                    String imageUrl = item.imageUrl != null ? item.imageUrl : item.link;

                    // Rounded corners
                    if (ConnectivityUtils.supportsRoundedCorners()) {
                        // Clips the image to its rounded outline through a RemoteViews boolean
                        // setter, only where ConnectivityUtils reports support.
                        remoteViews.setBoolean(R.id.newsImage, "setClipToOutline", true);
                    }

                    // Fallback corners below Android 12 (sdk 31) with the classic background
                    final boolean isBelowAndroid12 = Build.VERSION.SDK_INT < Build.VERSION_CODES.S;

                    // Below API 31 with the CLASSIC background, an overlay draws the corners
                    // instead and a 3dp padding keeps the image inside it. The LARGE layout then
                    // shows only the gradient shaped for that overlay.
                    if (isBelowAndroid12 && controller.getBackground() == WidgetBackground.CLASSIC) {
                        remoteViews.setViewVisibility(R.id.newImage_corners_fallback, View.VISIBLE);

                        // setting the padding to display the rounded corners around the image
                        final int padding = DensityUtils.dpToPx(3.0f, context);
                        remoteViews.setViewPadding(R.id.newsImage, padding, padding, padding, padding);

                        // gradient matching the fallback corners
                        if (imageSize == ImageSize.LARGE) {
                            remoteViews.setViewVisibility(R.id.image_gradient_for_fallback_corners, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.image_gradient_default, View.GONE);
                            remoteViews.setViewVisibility(R.id.image_gradient_for_rounded_corners, View.GONE);
                        }
                    } else {
                        // The overlay is hidden and the padding explicitly reset to zero, so this
                        // row never keeps the fallback look.
                        remoteViews.setViewVisibility(R.id.newImage_corners_fallback, View.GONE);
                        remoteViews.setViewPadding(R.id.newsImage, 0, 0, 0, 0);

                        // gradient with rounded corners where supported, default gradient otherwise
                        if (imageSize == ImageSize.LARGE) {
                            // Of the three LARGE gradients, exactly one ends up visible in every
                            // case.
                            if (ConnectivityUtils.supportsRoundedCorners()) {
                                remoteViews.setViewVisibility(R.id.image_gradient_for_rounded_corners, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.image_gradient_default, View.GONE);
                            } else {
                                remoteViews.setViewVisibility(R.id.image_gradient_for_rounded_corners, View.GONE);
                                remoteViews.setViewVisibility(R.id.image_gradient_default, View.VISIBLE);
                            }

                            remoteViews.setViewVisibility(R.id.image_gradient_for_fallback_corners, View.GONE);
                        }
                    }

                    // Urls ending in "gif" (case-sensitive) are treated like a missing url: they
                    // get the placeholder and no fetch.
                    if (imageUrl == null || imageUrl.isEmpty() || imageUrl.endsWith("gif")) {
                        Log.d(TAG, "No image url for item " + position);
                        remoteViews.setImageViewResource(R.id.newsImage, getPlaceholderResId(controller.getBackground()));
                    } else {
                        // Check cache
                        Pair<Bitmap, Uri> intermediateValue = bitmapCache.get(imageUrl);
                        // On a cache miss the row shows the placeholder now, while the download
                        // runs in the background with a callback bound to this factory.
                        if (intermediateValue == null ) {
                            // Start background fetch
                            // Invalidates the cached rows
                            ImageCallback callback = new ImageCallback(this);
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Pair<Bitmap, Uri> cached = bitmapCache.get(imageUrl);
                                // A fetch starts only when no bitmap is cached for the url and
                                // fetchAttempted does not hold TRUE for it.
                                if ((cached == null || cached.first == null) && !Boolean.TRUE.equals(fetchAttempted.get(imageUrl))) {
                                    new ImageLoadTask(this, imageUrl, callback).execute();
                                }
                            }

                            // Show placeholder while loading
                            remoteViews.setImageViewResource(R.id.newsImage, getPlaceholderResId(controller.getBackground()));
                        } else {
                            Log.d(TAG, "Image found in cache for item " + position);
                            // Try to set image as URI if possible
                            boolean canUseBitmap = intermediateValue.first != null && reserveBytes(position, intermediateValue.first);
                            // The first cache hit without a stored file writes the bitmap to disk
                            // once and records the uri in bitmapCache. If saveBitmap fails, the
                            // pair keeps a null uri and the bitmap route below is used.
                            if (canUseBitmap && intermediateValue.second == null && isStorageMounted()) {
                                // Save bitmap to storage and update bitmapCache
                                String filename = imageUrl.replaceAll("\\W", "_");
                                Uri savedUri = saveBitmap(intermediateValue.first, filename);
                                intermediateValue = new Pair<>(intermediateValue.first, savedUri);
                                bitmapCache.put(imageUrl, intermediateValue);
                            }
                            // Try URI only if everything is fine
                            boolean imageExists = intermediateValue.second != null && intermediateValue.second.getPath() != null && !intermediateValue.second.getPath().isEmpty() && isStorageMounted() && new File(getCacheDirPath() + intermediateValue.second.getPath()).exists();
                            // The order of preference is the stored file by uri, then the
                            // in-memory bitmap if its bytes were reserved, then the placeholder.
                            // The uri counts only if its file still exists under the cache
                            // directory.
                            if (imageExists) {
                                Log.d(TAG, "Setting uri image for item " + position);
                                remoteViews.setImageViewUri(R.id.newsImage, intermediateValue.second);
                            } else if (canUseBitmap) {
                                Log.d(TAG, "Setting bitmap image for item " + position);
                                // setImageViewBitmap carries the bitmap inside the RemoteViews
                                // itself, and that is what the byte budget limits.
                                remoteViews.setImageViewBitmap(R.id.newsImage, intermediateValue.first);
                            } else {
                                // Placeholder when no bitmap fits into the byte budget
                                Log.d(TAG, "Setting placeholder image for item " + position + " due to byte budget.");
                                remoteViews.setImageViewResource(R.id.newsImage, getPlaceholderResId(controller.getBackground()));
                            }
                        }
                    }
                }
                // Only newly built rows are stored; a reused row is returned right after its
                // background update.
                viewCache.put(position, remoteViews);
            }
            return remoteViews;
        } catch (IndexOutOfBoundsException e) {
            Log.d(TAG, "Creating loading view due to error for position " + position);
            RemoteViews loadingView = new RemoteViews(context.getPackageName(), R.layout.large_widget_item_text);
            loadingView.setTextViewText(R.id.mmTextNewsHeadline, "Daten werden geladen ...");
            loadingView.setTextViewText(R.id.mmTextNewsMeta, "");
            return loadingView;
        }
    }

    /**
     * Synchronized so that concurrent callers cancel a given Timer and clear the field only once;
     * later callers see null.
     */
    public synchronized void cancelTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    // Returns the placeholder resource for light or dark mode
    public int getPlaceholderResId(final WidgetBackground background) {
        // Groups as (night mode and CLASSIC) or SHADED, the same test used in getRemoteViews.
        final boolean isNightMode = ThemeUtils.isNightMode(AppContainer.getApplication()) && (background == WidgetBackground.CLASSIC) || (background == WidgetBackground.SHADED);
        // Reads the field imageSize, so it follows the size last read from the controller. SMALL
        // gets the icon drawables and every other size gets the logo drawables.
        if (imageSize == ImageSize.SMALL) {
            return isNightMode ? R.drawable.night_placeholder_icon_large : R.drawable.push_icon_large;
        }
        return isNightMode ? R.drawable.night_placeholder_logo_big : R.drawable.placeholder_logo_big;
    }

    // Returns true if we can store additional bytes given the allowed budget
    public boolean reserveBytes(final int itemId, final Bitmap bitmap) {
        // getAllocationByteCount is the memory backing the bitmap, which can exceed its pixel data
        // when the bitmap reuses a larger allocation.
        final int bytes = bitmap.getAllocationByteCount();
        long currentBytes = 0;

        // Calculate the total bytes of all items, except the ones that are currently being replaced
        for (final Map.Entry<Integer, Integer> entry : byteUsage.entrySet()) {
            // The item's own earlier reservation is left out of the sum, so reserving again for
            // the same position replaces that reservation rather than adding to it.
            if (entry.getKey() != itemId) {
                currentBytes += entry.getValue();
            }
        }

        // The ceiling is 45 percent of MemoryBudget's figure. With a budget of 100,000,000 bytes
        // the limit is 45,000,000. If positions 0 and 1 hold 20,000,000 each, an 8,000,000-byte
        // bitmap for position 2 sums to 48,000,000 and is refused, while the same bitmap for
        // position 1 sums to 28,000,000 and is accepted.
        if (currentBytes + bytes > MemoryBudget.getByteBudget(context) * 45L / 100L) {
            // A refusal leaves byteUsage unchanged, including any earlier reservation for this
            // item.
            return false;
        } else {
            byteUsage.put(itemId, bytes);
            return true;
        }
    }

    /**
     * Deletes every entry directly inside the widget image directory, including .nomedia, which
     * saveBitmap recreates; the directory itself stays. File.delete fails on a non-empty
     * subdirectory, and that failure is only logged.
     */
    public static void clearCache() {
        if (isStorageMounted()) {
            File dir = new File(getCacheDirPath());
            // listFiles returns null when the directory does not exist or cannot be read, and in
            // that case nothing is deleted.
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file: files) {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        Log.d(TAG, "Failed to delete " + file);
                    }
                }
            }
        } else {
            Log.d(TAG, "External storage isn't mounted");
        }
    }

    // Returns the absolute path of the widget image directory
    public static String getCacheDirPath() {
        // getExternalFilesDir(null) can return null, so each caller in this class checks
        // isStorageMounted before building this path. Every stored image lives in the mmwidget
        // subdirectory.
        return AppContainer.getApplication().getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/mmwidget";
    }

    // Returns true if external storage is mounted
    public static boolean isStorageMounted() {
        // Requires both the mounted storage state and a non-null external files directory, which
        // is what makes the path from getCacheDirPath buildable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && (AppContainer.getApplication().getExternalFilesDir(null) != null);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the widget image directory and returns a uri
     * made from the app property widgetImagesUrlScheme followed by the file name. It returns null
     * for a null bitmap, a null or empty name, unmounted storage, a directory or .nomedia file
     * that cannot be created, or a failed write.
     */
    public static Uri saveBitmap(final Bitmap bitmap, final String filename) {
        if (bitmap != null && filename != null && !filename.isEmpty()) {
            if (isStorageMounted()) {
                File cacheDir = new File(getCacheDirPath());

                if (!cacheDir.exists()) {
                    boolean available = cacheDir.mkdirs();
                    if (!available) {
                        Log.d(TAG, "Base directory can't be created for image storage (path: " + cacheDir.getPath() + ")");
                        return null;
                    }
                }

                // The .nomedia marker keeps media scanners from indexing the cached images; if it
                // cannot be created, the save is aborted.
                File nomedia = new File(cacheDir, ".nomedia");
                if (!nomedia.exists()) {
                    try {
                        nomedia.createNewFile();
                    } catch (IOException e) {
                        Log.d(TAG, "Unable to create '.nomedia' file");
                        e.printStackTrace();
                        return null;
                    }
                }

                File newFile = new File(getCacheDirPath(), filename);
                // Any existing file with the same name is removed first, so the new image replaces
                // it.
                if (newFile.exists()) {
                    newFile.delete();
                }

                try {
                    FileOutputStream out = new FileOutputStream(newFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    Log.d(TAG, "Write image " + newFile + " to file system");
                    // The returned uri's path must resolve to this file relative to the cache
                    // directory, or the existence checks in this class will not find it.
                    return Uri.parse(AppContainer.getApplication().readProperty("widgetImagesUrlScheme").concat(filename));
                } catch (Exception e) {
                    Log.d(TAG, "Unable to store image");
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "External storage isn't mounted");
            }
        }
        return null;
    }
}
