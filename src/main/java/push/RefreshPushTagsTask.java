/*
 * A hand-written suspend lambda state machine. invoke makes a fresh copy through create and runs
 * it. Label 0 starts the refresh, and label 1 resumes with its Boolean outcome, which is written
 * to success.
 */
package push;

import app.push2.PushTagManager;

/**
 * Coroutine block of RefreshPushTagsWorker: lists the push tags of a device token with the push
 * API and stores them as the subscribed tags (PushTagManager.refreshPushTagSubscriptions), then
 * sets the success flag to the outcome.
 */
public final class RefreshPushTagsTask extends qf.g_2 implements yf.p_2 {
    public final zf.p_2 success;
    public final String deviceToken;
    public final int kind;
    public int label;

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
        if (label == 0) {
            x2.a_2.L(result);
            // Set before the call, so a resume after suspension takes the else branch instead of
            // refreshing again.
            label = 1;
            result = PushTagManager.INSTANCE.refreshPushTagSubscriptions(deviceToken, this);
            // Suspended: return the marker, and invokeSuspend is called again later with the
            // outcome.
            if (result == pf.a_2.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            x2.a_2.L(result);
        }
        // Both paths meet here with result holding the Boolean, either from the direct return or
        // from the resume.
        success.y = (Boolean) result;
        return kf.p_2.a;
    }
}
