package auto;

/**
 * Context of the media browser (car) requests of the audio service: the retry policy and the
 * result mapper used for its content requests, and the browse parent under which audios are
 * filed.
 */
public final class AutoRequestContext {
    /** Browse parent id of the audios that are played from the playlist. */
    public static final String PLAYLIST_PARENT_ID = "playlist";

    public final Object retryPolicy;
    public final Object resultMapper;

    public AutoRequestContext(Object retryPolicy, Object resultMapper) {
        this.retryPolicy = retryPolicy;
        this.resultMapper = resultMapper;
    }

    /** The browse parent id of an audio played from the playlist. */
    public String forAudioId(String audioId) {
        return PLAYLIST_PARENT_ID;
    }
}
