/*
 * Value record for one audio playlist row, with every field set in the constructor. Nine reference
 * fields are null-checked there, while the two chapter lists may be null. equals, hashCode and
 * toString all cover the same seventeen fields in declaration order. Only listIndex and
 * downloadState can change after construction, and both feed equality and hashing.
 */
package app.audio;

import java.util.ArrayList;
import zf.j_2;

/**
 * Data class representing one entry in the Audio Playlist
 */
public final class AudioPlaylistEntry {
    /**
     * Required non-null and compared first in equals.
     */
    public final String audioId;

    /**
     * The list ordering index for this entry
     */
    public int listIndex;

    /**
     * Source URL of the audio
     */
    public final String url;

    /**
     * URL the audio file is downloaded from
     */
    public final String downloadUrl;

    /**
     * Current state of the download - {@link DownloadState}
     */
    public DownloadState downloadState;

    /**
     * Required non-null by the constructor.
     */
    public final String audioTitle;

    /**
     * The parent publication
     */
    public final String publicationName;

    /**
     * Poster image URL
     */
    public final String posterUrl;

    /**
     * Total play length in seconds
     */
    public final int playLengthSeconds;

    /**
     * Progress of the current playthrough - time code in seconds.
     */
    public final int currentPositionSeconds;

    /**
     * Current state of progress through the audio
     */
    public final ProgressState progressState;

    /**
     * Stored as passed, with no range check.
     */
    public final int fileSizeKb;

    /**
     * PlaylistByStateQuery sets this to true for any nonzero is_audio_plus column value.
     */
    public final boolean isAudioPlus;

    /**
     * Required non-null and held as one unparsed string.
     */
    public final String flags;

    /**
     * ProgressUpdate writes the matching column in the same statement as progress_state.
     */
    public final int completedTimeSeconds;

    /**
     * May be null. The list reference passed in is stored directly, so later changes to that list
     * show through equals and hashCode.
     */
    public final ArrayList chapterMarkerTimeCodesSeconds;

    /**
     * May be null, and is stored by reference like the time codes list.
     */
    public final ArrayList chapterMarkerTitles;

    public AudioPlaylistEntry(String audioId, int listIndex, String url, String downloadUrl,
                              DownloadState downloadState, String audioTitle, String publicationName,
                              String posterUrl, int playLengthSeconds, int currentPositionSeconds,
                              ProgressState progressState, int fileSizeKb, boolean isAudioPlus, String flags,
                              int completedTimeSeconds, ArrayList chapterMarkerTimeCodesSeconds, ArrayList chapterMarkerTitles) {
        // Each getClass call throws NullPointerException for a null argument, so construction
        // fails before any field is assigned. The ints, the boolean and both lists are not
        // checked.
        audioId.getClass();
        url.getClass();
        downloadUrl.getClass();
        downloadState.getClass();
        audioTitle.getClass();
        publicationName.getClass();
        posterUrl.getClass();
        progressState.getClass();
        flags.getClass();
        this.audioId = audioId;
        this.listIndex = listIndex;
        this.url = url;
        this.downloadUrl = downloadUrl;
        this.downloadState = downloadState;
        this.audioTitle = audioTitle;
        this.publicationName = publicationName;
        this.posterUrl = posterUrl;
        this.playLengthSeconds = playLengthSeconds;
        this.currentPositionSeconds = currentPositionSeconds;
        this.progressState = progressState;
        this.fileSizeKb = fileSizeKb;
        this.isAudioPlus = isAudioPlus;
        this.flags = flags;
        this.completedTimeSeconds = completedTimeSeconds;
        this.chapterMarkerTimeCodesSeconds = chapterMarkerTimeCodesSeconds;
        this.chapterMarkerTitles = chapterMarkerTitles;
    }

    /**
     * Returns false at the first field that differs. Because listIndex and downloadState can be
     * reassigned, two entries that were equal can stop being equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioPlaylistEntry)) return false;
        AudioPlaylistEntry entry = (AudioPlaylistEntry) other;
        if (!j_2.a(audioId, entry.audioId)) return false;
        if (listIndex != entry.listIndex) return false;
        if (!j_2.a(url, entry.url)) return false;
        if (!j_2.a(downloadUrl, entry.downloadUrl)) return false;
        // Enum constants are compared by identity, which is exact for enums.
        if (downloadState != entry.downloadState) return false;
        if (!j_2.a(audioTitle, entry.audioTitle)) return false;
        if (!j_2.a(publicationName, entry.publicationName)) return false;
        if (!j_2.a(posterUrl, entry.posterUrl)) return false;
        if (playLengthSeconds != entry.playLengthSeconds) return false;
        if (currentPositionSeconds != entry.currentPositionSeconds) return false;
        if (progressState != entry.progressState) return false;
        if (fileSizeKb != entry.fileSizeKb) return false;
        if (isAudioPlus != entry.isAudioPlus) return false;
        if (!j_2.a(flags, entry.flags)) return false;
        if (completedTimeSeconds != entry.completedTimeSeconds) return false;
        if (!j_2.a(chapterMarkerTimeCodesSeconds, entry.chapterMarkerTimeCodesSeconds)) return false;
        if (!j_2.a(chapterMarkerTitles, entry.chapterMarkerTitles)) return false;
        return true;
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash; a boolean
     * counts as 1231 for true and 1237 for false. listIndex and downloadState take part, so they
     * should not be changed while the entry is a key in a hash-based set or map.
     */
    @Override
    public final int hashCode() {
        int hash = audioId.hashCode();
        // Example: with listIndex 2 the second step gives audioId.hashCode() * 31 + 2. int
        // overflow simply wraps around.
        int result = ((((hash * 31 + listIndex) * 31 + url.hashCode()) * 31) + downloadUrl.hashCode()) * 31;
        result = ((((((result + downloadState.hashCode()) * 31 + audioTitle.hashCode()) * 31 + publicationName.hashCode()) * 31
                + posterUrl.hashCode()) * 31 + playLengthSeconds) * 31 + currentPositionSeconds) * 31;
        result = (((((progressState.hashCode() + result) * 31 + fileSizeKb) * 31 + (isAudioPlus ? 1231 : 1237)) * 31
                + flags.hashCode()) * 31 + completedTimeSeconds) * 31;
        // A null list adds 0 here instead of throwing.
        result = (result + (chapterMarkerTimeCodesSeconds == null ? 0 : chapterMarkerTimeCodesSeconds.hashCode())) * 31;
        return result + (chapterMarkerTitles != null ? chapterMarkerTitles.hashCode() : 0);
    }

    /**
     * Prints every field as name=value in declaration order; a null list prints as null.
     */
    @Override
    public final String toString() {
        final int i = this.listIndex;
        final DownloadState state = this.downloadState;
        String text = "AudioPlaylistEntry(audioId=" + this.audioId +
                ", listIndex=" + i +
                ", url=" + this.url +
                ", downloadUrl=" + this.downloadUrl +
                ", downloadState=" + state +
                ", audioTitle=" + this.audioTitle +
                ", publicationName=" + this.publicationName +
                ", posterUrl=" + this.posterUrl +
                ", playLengthSeconds=" + this.playLengthSeconds +
                ", currentPositionSeconds=" + this.currentPositionSeconds +
                ", progressState=" + this.progressState +
                ", fileSizeKb=" + this.fileSizeKb +
                ", isAudioPlus=" + this.isAudioPlus +
                ", flags=" + this.flags +
                ", completedTimeSeconds=" + this.completedTimeSeconds +
                ", chapterMarkerTimeCodesSeconds=" + this.chapterMarkerTimeCodesSeconds +
                ", chapterMarkerTitles=" + this.chapterMarkerTitles + ")";
        return text;
    }
}
