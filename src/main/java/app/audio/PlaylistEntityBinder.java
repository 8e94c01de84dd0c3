/*
 * Binds one AudioPlaylistEntry to the eighteen parameters of the playlist UPDATE statement run by
 * PlaylistUpdateTask: the seventeen SET columns in table order, then the id again for the WHERE
 * clause.
 */
package app.audio;

import androidx.sqlite.SQLiteStatement;
import data.Converters;

public final class PlaylistEntityBinder extends o3.a_2 {
    /**
     * The object must be an AudioPlaylistEntry, or the cast throws ClassCastException. Parameter
     * numbers start at 1 and follow the column order of the UPDATE text exactly, so reordering
     * either side puts values in the wrong columns.
     */
    public void F(SQLiteStatement statement, Object obj) {
        AudioPlaylistEntry audioPlaylistEntry = (AudioPlaylistEntry) obj;
        String str = audioPlaylistEntry.audioId;
        statement.bindText(1, str);
        statement.bindLong(2, (long) audioPlaylistEntry.listIndex);
        statement.bindText(3, audioPlaylistEntry.url);
        statement.bindText(4, audioPlaylistEntry.downloadUrl);
        // Enum fields are converted to text by Converters, and a null result is bound as SQL NULL
        // rather than passed to bindText.
        String downloadStateValue = Converters.fromDownloadState(audioPlaylistEntry.downloadState);
        if (downloadStateValue == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, downloadStateValue);
        }
        statement.bindText(6, audioPlaylistEntry.audioTitle);
        statement.bindText(7, audioPlaylistEntry.publicationName);
        statement.bindText(8, audioPlaylistEntry.posterUrl);
        statement.bindLong(9, (long) audioPlaylistEntry.playLengthSeconds);
        statement.bindLong(10, (long) audioPlaylistEntry.currentPositionSeconds);
        ProgressState progressState = audioPlaylistEntry.progressState;
        String progressStateValue = Converters.fromProgressState(progressState);
        if (progressStateValue == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, progressStateValue);
        }
        statement.bindLong(12, (long) audioPlaylistEntry.fileSizeKb);
        // The boolean is stored as an integer, 1 for true and 0 for false.
        statement.bindLong(13, (long) (audioPlaylistEntry.isAudioPlus ? 1 : 0));
        statement.bindText(14, audioPlaylistEntry.flags);
        statement.bindLong(15, (long) audioPlaylistEntry.completedTimeSeconds);
        // The chapter lists are turned into text by Converters, with a null result handled the
        // same way as the states.
        String timeCodesValue = Converters.fromChapterTimeCodes(audioPlaylistEntry.chapterMarkerTimeCodesSeconds);
        if (timeCodesValue == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, timeCodesValue);
        }
        String titlesValue = Converters.fromChapterTitles(audioPlaylistEntry.chapterMarkerTitles);
        if (titlesValue == null) {
            statement.bindNull(17);
        } else {
            statement.bindText(17, titlesValue);
        }
        // The WHERE clause matches on the entry's own id.
        statement.bindText(18, str);
    }
}
