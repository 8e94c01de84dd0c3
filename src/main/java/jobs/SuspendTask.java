/*
 * Runs as a suspendable coroutine block with no body. create builds a fresh instance for each
 * start, invoke runs it at once, and invokeSuspend only rethrows a failed resume value before
 * returning the Unit value.
 */
package jobs;

/**
 * Coroutine body launched by the media session when playback starts while a media browser (car)
 * is bound (kind 9). The browse content is served on request by the service itself, so the task
 * has no further work and completes at once.
 */
public final class SuspendTask extends qf.g_2 implements yf.p_2 {
    /**
     * Carried over unchanged into every copy made by create.
     */
    public final int kind;

    public SuspendTask(int arity, of.c_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        // The value argument is not kept. The copy always has arity 2, matching the (scope,
        // continuation) shape of invoke.
        return new SuspendTask(2, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Starts a fresh copy so each invocation has its own state. Passing the Unit value as the
        // first resume result means a normal run never takes the failure path.
        return ((SuspendTask) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown here rather than swallowed; any other value falls through
        // to completion.
        kotlin.ResultKt.throwOnFailure(result);
        return kf.p_2.a;
    }
}
