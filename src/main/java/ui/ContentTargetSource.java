package ui;

import java.util.List;

import app.audio.AudioPlaylistEntry;
import app.audio.BadgeCollectorBlock;
import app.audio.handler.EpisodeData;
import app.audio.playlist.AudioPlaylistSuspend;
import de.tordevo.android.app.spon.audio.AppAudioService;

/**
 * Finds the audio to resume when no audio service is running: the first entry of the audio
 * playlist, as a playback request.
 */
public final class ContentTargetSource {
    private ContentTargetSource() {
    }

    /**
     * Reads the playlist on the IO dispatcher. Returns the request (null for an empty playlist),
     * or the suspended marker until it is read.
     */
    public static Object fetch(of.c_2 continuation) {
        kotlin.jvm.functions.Function2 read = (scope, completion) -> firstEntry();
        return kg.w_2.z(read, rg.d_2.A, continuation);
    }

    /** The playback request of the first playlist entry, or null; reads on the calling thread. */
    public static EpisodeData firstEntry() {
        List entries = (List) AudioPlaylistSuspend.query(true, new BadgeCollectorBlock(0));
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        return AppAudioService.toAudioRequest((AudioPlaylistEntry) entries.get(0));
    }
}
