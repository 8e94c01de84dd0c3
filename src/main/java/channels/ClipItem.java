/*
 * Wakes a suspended awaitClose when the channel's close handler fires.
 */
package channels;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

/** Close handler that resumes a waiting continuation with Unit when the channel closes (awaitClose). */
public final class ClipItem implements Function1<Throwable, Unit> {
    private final CancellableContinuation<? super Unit> continuation;

    /** Resumes the given continuation on close. */
    public ClipItem(CancellableContinuation<? super Unit> continuation) {
        this.continuation = continuation;
    }

    @Override
    public Unit invoke(Throwable cause) {
        // The close cause is ignored: the continuation resumes normally with Unit whether the
        // channel closed normally or failed.
        continuation.resumeWith(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
