// Stand-in for the registration of relative push tags with the push service (not reachable here).
package m3;

import android.util.Log;

import java.util.List;

/**
 * Coroutine block that registers or unregisters (operation "REG"/"UNREG") push tags for a device
 * token and sets the success flag when that worked. Without a push service the flag stays false.
 */
public final class c_2 extends qf.g_2 implements yf.p_2 {
    public final List tags;
    public final zf.p_2 success;
    public final String operation;
    public final String deviceToken;
    public final yc.a_2 toastBehavior;

    public c_2(List tags, zf.p_2 success, String operation, String deviceToken, yc.a_2 toastBehavior, of.c_2 continuation) {
        super(2, continuation);
        this.tags = tags;
        this.success = success;
        this.operation = operation;
        this.deviceToken = deviceToken;
        this.toastBehavior = toastBehavior;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new c_2(tags, success, operation, deviceToken, toastBehavior, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((c_2) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        Log.d("FCM_LOGGING", "push service not available, tags not changed (" + operation + "): " + tags);
        return kf.p_2.a;
    }
}
