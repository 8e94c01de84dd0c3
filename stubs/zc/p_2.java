// Stand-in for the registration of a new push device token with the push service (not reachable here).
package zc;

import android.util.Log;

/**
 * Coroutine block that registers a new device token (replacing the previous one) with the push
 * service and sets the success flag when that worked. Without a push service the flag stays false.
 */
public final class p_2 extends qf.g_2 implements yf.p_2 {
    public final zf.p_2 success;
    public final String token;
    public final String previousToken;
    public final int kind;

    public p_2(zf.p_2 success, String token, String previousToken, of.c_2 continuation, int kind) {
        super(2, continuation);
        this.success = success;
        this.token = token;
        this.previousToken = previousToken;
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new p_2(success, token, previousToken, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((p_2) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        Log.d("FCM_LOGGING", "push service not available, token not registered");
        return kf.p_2.a;
    }
}
