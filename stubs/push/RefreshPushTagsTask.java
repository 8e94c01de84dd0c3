// Stand-in for the refresh of the push tag subscriptions with the push service (not reachable here).
package push;

import android.util.Log;

/**
 * Coroutine block that refreshes the push tag subscriptions of a device token and sets the success
 * flag when that worked. Without a push service the refresh cannot succeed, so the flag stays false.
 */
public final class RefreshPushTagsTask extends qf.g_2 implements yf.p_2 {
    public final zf.p_2 success;
    public final String deviceToken;
    public final int kind;

    public RefreshPushTagsTask(zf.p_2 success, String deviceToken, of.c_2 continuation, int kind) {
        super(2, continuation);
        this.success = success;
        this.deviceToken = deviceToken;
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new RefreshPushTagsTask(success, deviceToken, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshPushTagsTask) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        Log.d("FCM_LOGGING", "push service not available, tags of token not refreshed: " + deviceToken);
        return kf.p_2.a;
    }
}
