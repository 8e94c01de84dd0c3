/*
 * Wraps a MediaBrowserServiceCompat.Result so that loaded items can be sent later; d passes its
 * argument straight to sendResult.
 */
package r1;

import androidx.media.MediaBrowserServiceCompat;

/**
 * The pending answer to a media browser request: d(items) sends the loaded items.
 */
public class i_2 {
    private final MediaBrowserServiceCompat.Result result;

    public i_2(MediaBrowserServiceCompat.Result result) {
        this.result = result;
    }

    public void d(Object items) {
        result.sendResult(items);
    }
}
