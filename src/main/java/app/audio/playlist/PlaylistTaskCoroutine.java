/*
 * Runs one database task for a single audio id as a coroutine body, with kind choosing the task.
 * invokeSuspend is entered twice. The first pass sets label to 1 and hands kg.w_2.z a lambda that
 * calls invoke(), together with rg.d_2.A. The second pass gets back whatever that lambda returned
 * and passes it on. create copies id and kind into a fresh instance bound to the new continuation,
 * so each start keeps its own label.
 */
package app.audio.playlist;

import java.util.List;

import app.audio.AudioPlaylistEntry;
import app.audio.WorkDbQuery;

/**
 * Coroutine body that runs one database task for an id on a background thread; kind picks the
 * task. Kind 5 returns the playlist entry after the audio id (null when the id is last or
 * missing), kind 6 the entry before it (null when the id is first or missing), kind 4 the stored position of the audio id in seconds and kind 8 its progress state (null when it has none), kind 2
 * deletes the saved offline publication with that id. Kotlin callers may also build it with the
 * id only (kind 2) and call {@link #invoke()} from a background thread.
 */
public final class PlaylistTaskCoroutine extends qf.g_2 implements yf.p_2 {
    public final String id;
    public final int kind;
    /** 0 before the task is started, 1 after. */
    public int label;

    /**
     * kind is stored as given; any value other than 4, 5, 6 and 8 ends in the default branch of
     * invoke().
     */
    public PlaylistTaskCoroutine(String id, of.c_2 continuation, int kind) {
        super(2, continuation);
        this.id = id;
        this.kind = kind;
    }

    public PlaylistTaskCoroutine(String id) {
        // Passes a null continuation and kind 2, which invoke() handles in its default branch.
        this(id, null, 2);
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new PlaylistTaskCoroutine(id, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlaylistTaskCoroutine) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // First pass. The result is checked for a failure and label is moved on, so that the
        // resumed call takes the other branch.
        if (label == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            label = 1;
            // The task blocks on the database, so it runs on the IO dispatcher.
            kotlin.jvm.functions.Function2 task = (scope, completion) -> invoke();
            return kg.w_2.z(task, rg.d_2.A, this);
        }
        // Second pass. result holds the lambda's return value (an entry, a position, a state or
        // null), unless it carries a failure, which throwOnFailure rethrows.
        kotlin.ResultKt.throwOnFailure(result);
        return result;
    }

    /** Runs the task on the calling thread (not the main thread). */
    public final Object invoke() {
        switch (kind) {
            case 5: {
                List playlist = (List) new AudioPlaylistSuspend(2, 12).run();
                // The playlist is loaded again on every call. The loop stops one short of the end
                // because the last entry has no successor, so an id found only at the last index
                // gives null. For [a, b, c] and id b, i is 1 and c is returned.
                for (int i = 0; i < playlist.size() - 1; i++) {
                    // Only the first occurrence of the id counts when it appears more than once.
                    if (id.equals(((AudioPlaylistEntry) playlist.get(i)).audioId)) {
                        return playlist.get(i + 1);
                    }
                }
                return null;
            }
            case 6: {
                List playlist = (List) new AudioPlaylistSuspend(2, 12).run();
                // Starts at 1 because the first entry has no predecessor. For [a, b, c], id a
                // matches nothing and gives null, and id c gives b.
                for (int i = 1; i < playlist.size(); i++) {
                    if (id.equals(((AudioPlaylistEntry) playlist.get(i)).audioId)) {
                        return playlist.get(i - 1);
                    }
                }
                return null;
            }
            case 4:
                // Kinds 4 and 8 both pass true, with query code 4 or 3; the default branch passes
                // false with code 25.
                return AudioPlaylistSuspend.query(true, new WorkDbQuery(id, 4));
            case 8:
                return AudioPlaylistSuspend.query(true, new WorkDbQuery(id, 3));
            default:
                // Reached by every kind not listed, including the 2 set by the one-argument
                // constructor.
                return AudioPlaylistSuspend.query(false, new WorkDbQuery(id, 25));
        }
    }
}
