/*
 * Suspending two-argument block that relocates push tag subscriptions from the previous token to
 * the new one and stores the returned flag in the shared success holder. The label field drives a
 * two-step state machine: 0 starts the call, and any other value means the block was resumed with
 * the result.
 */
package zc;

import app.push2.PushTagManager;

/**
 * Coroutine block of RefreshFcmTokenWorker: moves the push tags from the previous device token to
 * the new one with the push API (PushTagManager.relocatePushTagSubscriptions) and sets the success
 * flag to the outcome.
 */
public final class p_2 extends qf.g_2 implements yf.p_2 {
    public final zf.p_2 success;
    public final String token;
    public final String previousToken;
    public final int kind;
    public int label;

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
        // Each invoke builds a fresh copy with the caller's continuation and starts it with
        // kf.p_2.a, so this instance's label is never advanced by invoke.
        return ((p_2) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (label == 0) {
            x2.a_2.L(result);
            // The label is set before the call, so when the call suspends and later resumes, the
            // else branch takes the resumed value.
            label = 1;
            result = PushTagManager.INSTANCE.relocatePushTagSubscriptions(token, previousToken, this);
            if (result == pf.a_2.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            x2.a_2.L(result);
        }
        success.y = (Boolean) result;
        return kf.p_2.a;
    }
}
