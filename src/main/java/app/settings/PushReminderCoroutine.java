/*
 * Coroutine state machine: invoke builds a fresh instance through create and runs invokeSuspend,
 * which makes one suspending call to pushReminderCoroutine. label records whether that call has
 * started.
 */
package app.settings;

import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;
import kotlin.coroutines.Continuation;

/**
 * Coroutine body of the push settings screen that shows the notification settings reminder
 * (see pushReminderCoroutine in PushReminderCoroutine.kt).
 */
public final class PushReminderCoroutine extends qf.g_2 implements yf.p_2 {
    public final PushSettingsActivity activity;
    public int label;

    public PushReminderCoroutine(PushSettingsActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public of.c_2 create(Object value, of.c_2 completion) {
        return new PushReminderCoroutine(activity, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((PushReminderCoroutine) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        // label becomes 1 before the call, so a resume after suspension falls through to the
        // finish instead of calling again.
        if (label == 0) {
            label = 1;
            Object outcome = PushReminderCoroutineKt.pushReminderCoroutine(activity, this);
            // The suspension marker goes up unchanged so the caller suspends until this coroutine
            // is resumed.
            if (outcome == pf.a_2.COROUTINE_SUSPENDED) {
                return outcome;
            }
        }
        return kf.p_2.a;
    }
}
