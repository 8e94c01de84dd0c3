// Stand-in for the startup install referrer lookup (the Play install referrer service is not available here).
package referrer;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * Coroutine body started with the application to fetch the install referrer once. No install
 * referrer service can be reached in this build, so the task ends without fetching or storing
 * anything; the "referrer stored" flag stays unset.
 */
public final class StartupTask extends qf.g_2 implements yf.p_2 {
    public final MainApplication application;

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
        return ((StartupTask) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return kf.p_2.a;
    }
}
