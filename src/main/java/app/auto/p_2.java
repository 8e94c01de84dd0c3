package app.auto;

import android.support.v4.media.MediaBrowserCompat;

/**
 * An entry of the media browser (car) tree that can be handed to the browser.
 */
public interface p_2 {

    /** The entry as a media browser item. */
    MediaBrowserCompat.MediaItem b();
}
