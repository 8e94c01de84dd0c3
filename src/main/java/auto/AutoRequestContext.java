/*
 * Holds the shared state for car media browsing: two request helpers kept as plain objects, and
 * three concurrent maps keyed by media id or browse parent id that several threads can read and
 * write.
 */
package auto;

import app.audio.handler.EpisodeData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Context of the media browser (car) requests of the audio service: the retry policy and the
 * result mapper used for its content requests, the audios that the browsed lists offer (by media
 * id), the lists loaded per browse parent, and the media items handed out (by media id, in
 * {@link common.AutoRequestContext#itemsById}).
 */
public final class AutoRequestContext extends common.AutoRequestContext {
    /** Browse parent id of the audios that are played from the playlist. */
    public static final String PLAYLIST_PARENT_ID = "playlist";

    /**
     * Typed as Object, so this class places no requirement on it; it is only stored.
     */
    public final Object retryPolicy;
    public final Object resultMapper;
    /** The playable audio of each media id that a loaded list offers. */
    public final ConcurrentHashMap<String, EpisodeData> requestCache = new ConcurrentHashMap<>();
    /** The media items loaded for each browse parent id. */
    public final ConcurrentHashMap<String, List> playlistCache = new ConcurrentHashMap<>();

    public AutoRequestContext(Object retryPolicy, Object resultMapper) {
        // Hands the base class a new, empty concurrent map, so every context starts with its own
        // empty map there.
        super(new ConcurrentHashMap<String, Object>());
        this.retryPolicy = retryPolicy;
        this.resultMapper = resultMapper;
    }

    /** The media id of an audio played from the playlist ("playlist_" and its audio id). */
    public String forAudioId(String audioId) {
        // Example: audio id "42" gives media id "playlist_42"; a null id gives "playlist_null"
        // through string concatenation.
        return PLAYLIST_PARENT_ID + "_" + audioId;
    }
}
