/*
 * Reads the rows of audio_playlist_table whose download_state matches the stored state and maps
 * each row to an AudioPlaylistEntry. invoke receives the connection object and prepares the
 * SELECT. It binds the converted state name and looks up column indices by name. It then walks the
 * rows, turning text columns back into enums and chapter lists. Both kind branches run the same
 * query and mapping. Each branch closes the statement in a finally block, whether it returns or
 * throws.
 */
package app.audio;

import i8.AudioPlaylistConverters;
import java.util.ArrayList;
import yf.l_2;

/**
 * Loads all playlist entries that have the given download state.
 */
public final class PlaylistByStateQuery implements l_2 {
    /**
     * Converted by AudioPlaylistConverters.fromDownloadState on each invoke, so one query object
     * can be run more than once.
     */
    public final DownloadState downloadState;
    /**
     * Picks the switch branch in invoke: 0 runs case 0 and any other value runs default.
     */
    public final int kind;

    /**
     * The third argument becomes kind; downloadState is not null-checked here.
     */
    public PlaylistByStateQuery(AudioPlaylistDao dao, DownloadState downloadState, int i) {
        kind = i;
        this.downloadState = downloadState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only case 0 is listed, so every other kind falls through to default.
        switch (kind) {
            default: {
                DownloadState downloadState1 = (DownloadState) downloadState;
                m2.a_2 connection = (m2.a_2) obj;
                // Throws NullPointerException when obj is null.
                connection.getClass();
                m2.c_2 statement = connection.F("SELECT * FROM audio_playlist_table WHERE download_state = ?");
                try {
                    String stateName = AudioPlaylistConverters.fromDownloadState(downloadState1);
                    // A null converted name and a non-null one are bound to parameter 1 through
                    // different calls on the statement.
                    if (stateName == null) {
                        statement.e(1);
                    } else {
                        statement.o(1, stateName);
                    }
                    // Indices are looked up once, before the loop, so each row is read by position
                    // rather than by name.
                    int audioIdColumn = u8.b_2.i(statement, "audio_id");
                    int listIndexColumn = u8.b_2.i(statement, "list_index");
                    int urlColumn = u8.b_2.i(statement, "url");
                    int downloadUrlColumn = u8.b_2.i(statement, "download_url");
                    int downloadStateColumn = u8.b_2.i(statement, "download_state");
                    int audioTitleColumn = u8.b_2.i(statement, "audio_title");
                    int publicationNameColumn = u8.b_2.i(statement, "publication_name");
                    int posterUrlColumn = u8.b_2.i(statement, "poster_url");
                    int playLengthColumn = u8.b_2.i(statement, "play_length_seconds");
                    int currentPositionColumn = u8.b_2.i(statement, "current_position_seconds");
                    int progressStateColumn = u8.b_2.i(statement, "progress_state");
                    int fileSizeColumn = u8.b_2.i(statement, "file_size_kb");
                    int audioPlusColumn = u8.b_2.i(statement, "is_audio_plus");
                    int flagsColumn = u8.b_2.i(statement, "flags");
                    int completedTimeColumn = u8.b_2.i(statement, "completed_time_seconds");
                    int timeCodesColumn = u8.b_2.i(statement, "chapter_marker_time_codes_seconds");
                    int titlesColumn = u8.b_2.i(statement, "chapter_marker_titles");
                    ArrayList entries = new ArrayList();
                    // Adds one entry per row. With no matching rows the loop never runs and an
                    // empty list is returned.
                    while (statement.B()) {
                        String audioId = statement.u(audioIdColumn);
                        // Integer columns are read as long and narrowed to int, so a stored
                        // 2147483648 would become -2147483648.
                        int listIndex = (int) statement.getLong(listIndexColumn);
                        String url = statement.u(urlColumn);
                        String downloadUrl = statement.u(downloadUrlColumn);
                        // A SQL NULL download_state maps to NOT_DOWNLOADED. Other text goes
                        // through DownloadState.valueOf, which throws IllegalArgumentException for
                        // any name that is not one of the four constants, such as lowercase
                        // finished.
                        DownloadState state = ((statement.isNull(downloadStateColumn) ? null : statement.u(downloadStateColumn)) == null) ? DownloadState.NOT_DOWNLOADED : DownloadState.valueOf((statement.isNull(downloadStateColumn) ? null : statement.u(downloadStateColumn)));
                        String audioTitle = statement.u(audioTitleColumn);
                        String publicationName = statement.u(publicationNameColumn);
                        String posterUrl = statement.u(posterUrlColumn);
                        int playLength = (int) statement.getLong(playLengthColumn);
                        int currentPosition = (int) statement.getLong(currentPositionColumn);
                        // is_audio_plus reads as true for any nonzero value, so 1 and 2 are both
                        // true. NULL progress, time code and title columns reach the converters as
                        // null.
                        entries.add(new AudioPlaylistEntry(audioId, listIndex, url, downloadUrl, state, audioTitle, publicationName, posterUrl, playLength, currentPosition,
                                AudioPlaylistConverters.toProgressState((statement.isNull(progressStateColumn) ? null : statement.u(progressStateColumn))), (int) statement.getLong(fileSizeColumn),
                                ((int) statement.getLong(audioPlusColumn)) != 0, statement.u(flagsColumn),
                                (int) statement.getLong(completedTimeColumn),
                                AudioPlaylistConverters.toChapterTimeCodes((statement.isNull(timeCodesColumn) ? null : statement.u(timeCodesColumn))),
                                AudioPlaylistConverters.toChapterTitles((statement.isNull(titlesColumn) ? null : statement.u(titlesColumn)))));
                    }
                    // Returned before the finally block runs, which closes the statement.
                    return entries;
                } finally {
                    // Runs on return and on any exception, including one from valueOf, so close is
                    // called either way.
                    statement.close();
                }
            }
            // Same query, binding and row mapping as the default branch.
            case 0: {
                DownloadState downloadState2 = (DownloadState) downloadState;
                m2.a_2 connection = (m2.a_2) obj;
                connection.getClass();
                m2.c_2 statement = connection.F("SELECT * FROM audio_playlist_table WHERE download_state = ?");
                try {
                    String stateName = AudioPlaylistConverters.fromDownloadState(downloadState2);
                    if (stateName == null) {
                        statement.e(1);
                    } else {
                        statement.o(1, stateName);
                    }
                    int audioIdColumn = u8.b_2.i(statement, "audio_id");
                    int listIndexColumn = u8.b_2.i(statement, "list_index");
                    int urlColumn = u8.b_2.i(statement, "url");
                    int downloadUrlColumn = u8.b_2.i(statement, "download_url");
                    int downloadStateColumn = u8.b_2.i(statement, "download_state");
                    int audioTitleColumn = u8.b_2.i(statement, "audio_title");
                    int publicationNameColumn = u8.b_2.i(statement, "publication_name");
                    int posterUrlColumn = u8.b_2.i(statement, "poster_url");
                    int playLengthColumn = u8.b_2.i(statement, "play_length_seconds");
                    int currentPositionColumn = u8.b_2.i(statement, "current_position_seconds");
                    int progressStateColumn = u8.b_2.i(statement, "progress_state");
                    int fileSizeColumn = u8.b_2.i(statement, "file_size_kb");
                    int audioPlusColumn = u8.b_2.i(statement, "is_audio_plus");
                    int flagsColumn = u8.b_2.i(statement, "flags");
                    int completedTimeColumn = u8.b_2.i(statement, "completed_time_seconds");
                    int timeCodesColumn = u8.b_2.i(statement, "chapter_marker_time_codes_seconds");
                    int titlesColumn = u8.b_2.i(statement, "chapter_marker_titles");
                    ArrayList entries2 = new ArrayList();
                    while (statement.B()) {
                        String audioId = statement.u(audioIdColumn);
                        int listIndex = (int) statement.getLong(listIndexColumn);
                        String url = statement.u(urlColumn);
                        String downloadUrl = statement.u(downloadUrlColumn);
                        DownloadState state = ((statement.isNull(downloadStateColumn) ? null : statement.u(downloadStateColumn)) == null) ? DownloadState.NOT_DOWNLOADED : DownloadState.valueOf((statement.isNull(downloadStateColumn) ? null : statement.u(downloadStateColumn)));
                        String audioTitle = statement.u(audioTitleColumn);
                        String publicationName = statement.u(publicationNameColumn);
                        String posterUrl = statement.u(posterUrlColumn);
                        int playLength = (int) statement.getLong(playLengthColumn);
                        int currentPosition = (int) statement.getLong(currentPositionColumn);
                        entries2.add(new AudioPlaylistEntry(audioId, listIndex, url, downloadUrl, state, audioTitle, publicationName, posterUrl, playLength, currentPosition,
                                AudioPlaylistConverters.toProgressState((statement.isNull(progressStateColumn) ? null : statement.u(progressStateColumn))), (int) statement.getLong(fileSizeColumn),
                                ((int) statement.getLong(audioPlusColumn)) != 0, statement.u(flagsColumn),
                                (int) statement.getLong(completedTimeColumn),
                                AudioPlaylistConverters.toChapterTimeCodes((statement.isNull(timeCodesColumn) ? null : statement.u(timeCodesColumn))),
                                AudioPlaylistConverters.toChapterTitles((statement.isNull(titlesColumn) ? null : statement.u(titlesColumn)))));
                    }
                    // Empty when no row has this download state.
                    return entries2;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
