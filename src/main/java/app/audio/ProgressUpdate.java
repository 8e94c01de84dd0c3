/*
 * The three value fields change meaning with kind, and each constructor fills them to suit its
 * statement. invoke casts progressState back to ProgressState or String to match, and closes the
 * statement in a finally block.
 */
package app.audio;

import kf.p_2;
import yf.l_2;

/**
 * Runs one of two update statements chosen by kind: the audio progress update (0)
 * or the publication reading position update (otherwise).
 */
public final class ProgressUpdate implements l_2 {
    // Progress state, or the publication id for the reading position update
    public final Object progressState;
    // Audio id, or the page hash for the reading position update
    public final String audioId;
    /**
     * Completed seconds for kind 0, or the reading y position for kind 1. It is bound as parameter
     * 2 in both statements.
     */
    public final int completedTimeSeconds;
    /**
     * Fixed by the constructor used: 0 for the audio update, 1 for the reading position update.
     */
    public final int kind;

    /**
     * A null progressState is accepted here but throws NullPointerException at name() in invoke.
     */
    public ProgressUpdate(AudioPlaylistDao dao, ProgressState progressState, int i, String str) {
        kind = 0;
        audioId = str;
        this.progressState = progressState;
        completedTimeSeconds = i;
    }

    public ProgressUpdate(int readingYPosition, String pageHash, String publicationId) {
        kind = 1;
        audioId = pageHash;
        completedTimeSeconds = readingYPosition;
        progressState = publicationId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default: {
                String publicationHash = this.audioId;
                int readPosition = this.completedTimeSeconds;
                String publicationId = (String) this.progressState;
                m2.a_2 connection = (m2.a_2) obj;
                connection.getClass();
                // LIKE treats % and _ in publicationId as wildcards, so an id containing them can
                // match more than one row.
                m2.c_2 statement = connection.F("UPDATE publications_table SET last_read_page_hash = ?, last_reading_y_position = ? WHERE publication_id LIKE ?");
                try {
                    statement.o(1, publicationHash);
                    statement.b(2, readPosition);
                    statement.o(3, publicationId);
                    statement.B();
                    return p_2.a;
                } finally {
                    statement.close();
                }
            }
            case 0: {
                ProgressState progressState2 = (ProgressState) this.progressState;
                int adCompletedSeconds = this.completedTimeSeconds;
                String audioId = this.audioId;
                m2.a_2 connection = (m2.a_2) obj;
                connection.getClass();
                m2.c_2 statement = connection.F("UPDATE audio_playlist_table SET progress_state = ?, completed_time_seconds = ? WHERE audio_id = ?");
                try {
                    String str = progressState2.name();
                    if (str == null) {
                        statement.e(1);
                    } else {
                        statement.o(1, str);
                    }
                    statement.b(2, adCompletedSeconds);
                    // Bind order follows the SQL: state first, then completed seconds, then audio
                    // id.
                    statement.o(3, audioId);
                    statement.B();
                    return p_2.a;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
