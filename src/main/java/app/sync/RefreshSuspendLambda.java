/*
 * Coroutine state machine: invoke creates a fresh copy with the caller's continuation and starts
 * invokeSuspend. The first entry sets label to 1 and passes the repository call to kg.w_2.z with
 * this as the continuation. If that suspends, the marker is returned; the resumed run finds label
 * 1, skips the call and finishes.
 */
package app.sync;

import app.data.Repository;

/**
 * Coroutine body that loads the URL deny list: tag 0 refreshes it, any other tag reloads it from
 * storage (the same choice as refreshRepository in RefreshSuspendLambda.kt).
 */
public final class RefreshSuspendLambda extends qf.g_2 implements yf.p_2 {
    public final Repository repository;
    public final int tag;

    public RefreshSuspendLambda(Repository repository, of.c_2 continuation, int tag) {
        super(2, continuation);
        this.repository = repository;
        this.tag = tag;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new RefreshSuspendLambda(repository, continuation, tag);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshSuspendLambda) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    /** 0 before the load is started, 1 after. */
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before label or the repository is touched.
        kotlin.ResultKt.throwOnFailure(result);
        if (label == 0) {
            // Set before the call, so a resumed run never starts a second load.
            label = 1;
            // The list is read from the database, so on the IO dispatcher.
            kotlin.jvm.functions.Function2 load = (scope, completion) -> {
                // tag is fixed at construction and copied by create, so every run of one instance
                // takes the same branch: tag 0 calls refresh, and tag 5, for example, calls
                // reload.
                if (tag == 0) {
                    repository.refresh();
                } else {
                    repository.reload();
                }
                return kf.p_2.a;
            };
            Object outcome = kg.w_2.z(load, rg.d_2.A, this);
            // Returning the marker lets the caller suspend; any other outcome means the load
            // already finished and the block completes at once.
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kf.p_2.a;
    }
}
