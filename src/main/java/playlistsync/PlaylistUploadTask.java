package playlistsync;

import app.playlistsync.PlaylistUploadCoroutineKt;
import kotlin.coroutines.Continuation;

/**
 * Coroutine body that uploads the playlist state: hands on to the app's upload step, which checks
 * that sync is enabled, an account token exists and the network is usable before it queues the
 * upload work.
 */
public final class PlaylistUploadTask extends qf.g_2 implements yf.p_2 {
    public int label;

    public PlaylistUploadTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public of.c_2 create(Object value, of.c_2 completion) {
        return new PlaylistUploadTask(2, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((PlaylistUploadTask) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        if (label == 0) {
            label = 1;
            Object outcome = PlaylistUploadCoroutineKt.playlistUploadCoroutine(this);
            if (outcome == pf.a_2.COROUTINE_SUSPENDED) {
                return outcome;
            }
        }
        return kf.p_2.a;
    }
}
