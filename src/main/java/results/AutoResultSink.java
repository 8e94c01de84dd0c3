/*
 * Adapts a MediaBrowserServiceCompat.Result so that callers may pass a list mixing descriptions
 * and ready media items; each description is converted, the rest are cast, and the whole list is
 * sent in one call.
 */
package results;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.media.MediaBrowserServiceCompat;

import app.auto.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers a loaded list of media items to the media browser that asked for it; descriptions made
 * by {@link MediaItem#toDescription()} are handed on as the browser's media items.
 */
public class AutoResultSink {
    private final MediaBrowserServiceCompat.Result result;

    public AutoResultSink(MediaBrowserServiceCompat.Result result) {
        this.result = result;
    }

    /**
     * Order is kept, and an empty list sends an empty result. An element of neither type fails the
     * cast with ClassCastException; a null element passes the cast and is added as null.
     */
    public void sendResult(List items) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        for (Object item : items) {
            mediaItems.add(item instanceof MediaDescriptionCompat
                    ? MediaItem.toMediaItem((MediaDescriptionCompat) item) : (MediaBrowserCompat.MediaItem) item);
        }
        result.sendResult(mediaItems);
    }
}
