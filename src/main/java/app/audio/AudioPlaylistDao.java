/*
 * Runs two database operations on the audio playlist table by wrapping each in a task and passing
 * it, with the database and a coroutine continuation, to m_2.t. The constructor builds the delete
 * and update binders that the tasks read back through this object.
 */
package app.audio;

import e2.t_2;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import qf.g_2;
import s8.m_2;

import java.util.List;

public final class AudioPlaylistDao {
    public final PlaylistDeleteAdapter deleteAdapter;
    public final t_2 database;
    public final PlaylistEntityBinder updateAdapter;

    public AudioPlaylistDao(t_2 database2) {
        this.database = database2;
        this.deleteAdapter = new PlaylistDeleteAdapter(this);
        this.updateAdapter = new PlaylistEntityBinder();
    }

    public final Object selectCompletedIds(g_2 completion) {
        return m_2.t(this.database, true, false, new PlaylistSelectTask(this, 0), completion);
    }

    public final Object updateAll(List entries, g_2 completion) {
        Object result = m_2.t(this.database, false, true, new PlaylistUpdateTask(this, entries, 0), completion);
        // A suspended call hands the COROUTINE_SUSPENDED marker back unchanged; any finished
        // result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
