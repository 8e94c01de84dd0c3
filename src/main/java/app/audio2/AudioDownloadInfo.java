/*
 * Immutable pair of an audio id and a source url; the constructor rejects null for either through
 * getClass.
 */
package app.audio2;

public final class AudioDownloadInfo {
    public final String audioId;
    public final String url;

    public AudioDownloadInfo(String audioId, String url) {
        //noinspection ConstantConditions
        audioId.getClass();
        //noinspection ConstantConditions
        url.getClass();
        this.audioId = audioId;
        this.url = url;
    }
}
