package kg;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * A coroutine started by {@link w_2#q} (launch) or {@link w_2#e} (async): a real kotlinx
 * {@link AbstractCoroutine}, so it is a child of its scope's Job and is cancelled with it. A
 * launched coroutine reports an uncaught failure to the context's exception handler; an async one
 * keeps it for {@link #await}.
 */
public class z_2 extends AbstractCoroutine<Object> implements a1_2, m_2, coroutines.LaunchedJob, coroutines.CoroutineJobImpl, of.c_2 {
    private final boolean launched;
    /** The block of a lazily started launch, run when the job is started (start or join). */
    Function2<Object, Object, Object> lazyBlock;

    /** Builds the coroutine in the given context; launched selects launch rather than async. */
    public z_2(CoroutineContext parentContext, boolean active, boolean launched) {
        super(parentContext, true, active);
        this.launched = launched;
    }

    @Override
    protected void onStart() {
        if (lazyBlock != null) {
            CoroutineStart.DEFAULT.invoke(lazyBlock, this, this);
        }
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        if (!launched) {
            return false;
        }
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }

    @Override
    public Object M(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }

    @Override
    public Object await(Continuation<? super Object> continuation) {
        return awaitInternal((Continuation) continuation);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public SelectClause1<Object> getOnAwait() {
        return (SelectClause1<Object>) getOnAwaitInternal();
    }
}
