/*
 * Coroutine state machine for one push tag request: invokeSuspend calls the tag manager once and
 * then stores the Boolean outcome in success.y. create copies the captured arguments into a fresh
 * instance for a new continuation, and invoke runs that copy from the start. label records that
 * the call was already made, so a resume after suspension goes straight to storing the result.
 */
package m3;

import java.util.List;

import app.push2.PushTagManager;

import push.DeliveryMode;

/**
 * Coroutine block of RegisterRelativePushTagsWorker: registers ("REG") or unregisters (any other
 * operation) the push tags of a device token with the push API (PushTagManager) and sets the
 * success flag to the outcome.
 */
public final class c_2 extends qf.g_2 implements yf.p_2 {
    public final List tags;
    public final zf.p_2 success;
    public final String operation;
    public final String deviceToken;
    public final DeliveryMode toastBehavior;
    public int label;

    public c_2(List tags, zf.p_2 success, String operation, String deviceToken, DeliveryMode toastBehavior, of.c_2 continuation) {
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
        if (label == 0) {
            x2.a_2.L(result);
            label = 1;
            // Only the exact string "REG" registers; any other operation, including null,
            // unregisters.
            result = "REG".equals(operation)
                    ? PushTagManager.INSTANCE.registerRelativePushTags(deviceToken, tags, toastBehavior, this)
                    : PushTagManager.INSTANCE.unregisterRelativePushTags(deviceToken, tags, toastBehavior, this);
            // Returning the suspended marker hands control back; the coroutine later re-enters
            // with label 1 and the call's result.
            if (result == pf.a_2.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            x2.a_2.L(result);
        }
        // The cast requires the tag manager's result to be a Boolean.
        success.y = (Boolean) result;
        return kf.p_2.a;
    }
}
