/*
 * Runs one background playlist task as a suspendable coroutine body, with kind choosing the work.
 * invoke builds a fresh copy through create and starts it. invokeSuspend moves the blocking work
 * in run to the IO dispatcher, then returns its result when resumed, using label to tell the first
 * call from the resumed one. run holds the work for each kind, and query opens the app database
 * for the reading kinds.
 */
package app.audio.playlist;

import android.content.Context;

import androidx.room.util.DBUtil;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.audio.BadgeCollectorBlock;
import app.audio.handler.BaseAudioService;

import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker;
import de.tordevo.android.app.spon.database.AppDatabase;

import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that runs one playlist task on a background thread; kind picks the task. Kind 12
 * returns the audio playlist (list of AudioPlaylistEntry, list_index order), kind 5 the saved
 * offline publications (newest first), kind 0 queues the download of the playlist's audios (not
 * while the audio service runs). Other kinds have no work and return Unit.
 * Kotlin callers may also call {@link #run()} directly from a background thread.
 */
public final class AudioPlaylistSuspend extends qf.g_2 implements yf.p_2 {
    public final int kind;
    /** 0 before the read is started, 1 after. */
    public int label;

    public AudioPlaylistSuspend(int arity, of.c_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    public AudioPlaylistSuspend(int arity, int kind) {
        this(arity, null, kind);
    }

    /** The string that kind -1 shows. */
    public int messageResId;

    /** Kind -1: shows the string as a long toast (run on the main dispatcher after a push tag request). */
    public AudioPlaylistSuspend(int messageResId, of.c_2 continuation) {
        this(2, continuation, -1);
        this.messageResId = messageResId;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        // The constructor leaves messageResId at zero, so it is copied by hand; otherwise a kind
        // -1 copy would look up resource id 0 instead of its string.
        AudioPlaylistSuspend copy = new AudioPlaylistSuspend(2, continuation, kind);
        copy.messageResId = messageResId;
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call works on its own copy, so label starts at 0 every time and separate runs share
        // no state.
        return ((AudioPlaylistSuspend) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (kind == -1) {
            kotlin.ResultKt.throwOnFailure(result);
            Context context = MainApplication.instance;
            android.widget.Toast.makeText(context, new app.widget.ToastMessage(context.getString(messageResId)), android.widget.Toast.LENGTH_LONG).show();
            return kf.p_2.a;
        }
        // Worked case, kind 12: the first call sets label to 1 and hands run to the dispatcher. If
        // that suspends, the resumed call arrives with label 1 and the rows as result, and the
        // lines below return them.
        if (label == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            label = 1;
            // The read blocks, so it runs on the IO dispatcher whatever thread started this.
            kotlin.jvm.functions.Function2 read = (scope, completion) -> run();
            // Returns the rows, or COROUTINE_SUSPENDED until they are read.
            return kg.w_2.z(read, rg.d_2.A, this);
        }
        // throwOnFailure rethrows an exception raised inside run, so a failed read reaches the
        // caller instead of being returned as a value.
        kotlin.ResultKt.throwOnFailure(result);
        return result;
    }

    /** Reads the table for this kind on the calling thread (not the main thread). */
    public final Object run() {
        switch (kind) {
            case 12:
                return query(true, new BadgeCollectorBlock(0));
            case 5:
                return query(true, new BadgeCollectorBlock(28));
            case 0:
                // While the service runs, nothing is queued, but Unit is still returned.
                if (!BaseAudioService.isServiceRunning) {
                    // Chained with the other audio work so only one audio job runs at a time.
                    WorkManager.getInstance(MainApplication.instance).enqueueUniqueWork("mutually_exclusive_audio_work",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            new OneTimeWorkRequest.Builder(AudioDownloadWorker.class).build());
                }
                return kf.p_2.a;
            default:
                return kf.p_2.a;
        }
    }

    /**
     * Runs a database block on the calling thread with one of the app database's connections,
     * passed to the block as an app connection (m2.a_2 / sqlite.SqliteDatabase).
     */
    public static Object query(boolean readOnly, Function1 block) {
        Context context = MainApplication.instance;
        AppDatabase database = AppDatabase.getInstance(context);
        // The block runs inside this blocking call, so query returns only after the block finishes
        // and hands back whatever the block returned.
        return DBUtil.performBlocking(database, readOnly, false,
                connection -> block.invoke(sqlite.SqliteConnections.wrap(connection)));
    }
}
