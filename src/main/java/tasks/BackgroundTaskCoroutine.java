/*
 * Has the same create, invoke and invokeSuspend shape as the other tasks: create copies the kind
 * into a new instance, invoke starts it, and invokeSuspend only rethrows a failed result and
 * otherwise returns kf.p_2.a.
 */
package tasks;

/**
 * Coroutine body run on the IO dispatcher after the playlist has been synchronized from another
 * device (kind 11). The synchronized rows are already stored by then and the audio downloads are
 * chained as separate work, so the task has no further work and completes at once.
 */
public final class BackgroundTaskCoroutine extends qf.g_2 implements yf.p_2 {
    public final int kind;

    public BackgroundTaskCoroutine(int arity, of.c_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new BackgroundTaskCoroutine(2, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BackgroundTaskCoroutine) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows the exception held in a failed Kotlin Result, so a failure that
        // reaches this step is not swallowed.
        kotlin.ResultKt.throwOnFailure(result);
        return kf.p_2.a;
    }
}
