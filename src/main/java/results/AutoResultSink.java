package results;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * Delivers a loaded list of media items to the media browser that asked for it.
 */
public class AutoResultSink {
    private final MediaBrowserServiceCompat.Result result;

    public AutoResultSink(MediaBrowserServiceCompat.Result result) {
        this.result = result;
    }

    public void sendResult(List items) {
        result.sendResult(items);
    }
}
