/*
 * Coroutine body that runs the onboarding check for a host screen and may suspend once along the
 * way. create copies only the host screen, so each launch starts with label 0, and label records
 * that the check has begun.
 */
package app.ui;

import app.activity.HostScreen;

/**
 * Coroutine body launched when the floating audio view appears: shows the podcast onboarding
 * once (see showOnboardingIfNeeded in ShowFloatingViewJob.kt).
 */
public final class ShowFloatingViewJob extends qf.g_2 implements yf.p_2 {
    public final HostScreen hostScreen;
    /** 0 before the onboarding check is started, 1 after. */
    public int label;

    public ShowFloatingViewJob(HostScreen hostScreen, of.c_2 continuation) {
        super(2, continuation);
        this.hostScreen = hostScreen;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new ShowFloatingViewJob(hostScreen, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowFloatingViewJob) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (label == 0) {
            // label is set before the call, so when the suspended check later resumes this body,
            // label 1 skips straight to the end instead of starting the check again.
            label = 1;
            Object outcome = ShowFloatingViewJobKt.showOnboardingIfNeeded(hostScreen, this);
            if (outcome == pf.a_2.COROUTINE_SUSPENDED) {
                return outcome;
            }
        }
        return kf.p_2.a;
    }
}
