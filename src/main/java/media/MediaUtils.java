/*
 * Non-instantiable holder of one static helper that delegates to app.util3.MediaUtils to turn the
 * service's recent audios into queue items.
 */
package media;

import java.util.ArrayList;

import app.audio.handler.BaseAudioService;

/**
 * Media helpers of the audio service.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The recently played audios as media session queue items, most recent first. */
    public static ArrayList getRecentlyPlayedQueue(BaseAudioService service) {
        return app.util3.MediaUtils.toQueueItems(service);
    }
}
