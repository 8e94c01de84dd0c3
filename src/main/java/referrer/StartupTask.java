/*
 * A one-step suspending body. invokeSuspend calls runReferrerFetch once and, if that call
 * suspends, passes pf.a_2.COROUTINE_SUSPENDED up. On resumption, label is 1, the call is skipped
 * and the body finishes.
 */
package referrer;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * Coroutine body started with the application: fetches the install referrer once
 * ({@link ReferrerFetchCoroutineKt#runReferrerFetch}).
 */
public final class StartupTask extends qf.g_2 implements yf.p_2 {
    public final MainApplication application;
    /** 0 before the fetch is started, 1 once it has been. */
    public int label;

    public StartupTask(MainApplication application, of.c_2 continuation) {
        super(2, continuation);
        this.application = application;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new StartupTask(application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a new instance from create, so the fetch starts again with label 0.
        return ((StartupTask) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (label == 0) {
            // Set before the call, so a resumption after suspension cannot start the fetch twice.
            label = 1;
            if (ReferrerFetchCoroutineKt.runReferrerFetch(application, this) == pf.a_2.COROUTINE_SUSPENDED) {
                return pf.a_2.COROUTINE_SUSPENDED;
            }
        }
        return kf.p_2.a;
    }
}
