/*
 * Exposes a cancellable continuation with an extra w() check of whether it is still waiting.
 */
package kg;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * A cancellable continuation (kotlinx.coroutines' CancellableContinuationImpl); {@link #w()} tells
 * whether it still waits to be resumed.
 */
public class h_2 extends CancellableContinuationImpl<Object> {

    /** Wraps the (intercepted) continuation; mode 1 is the usual cancellable resume mode. */
    public h_2(Continuation<Object> delegate, int resumeMode) {
        // Both arguments go unchanged to CancellableContinuationImpl.
        super(delegate, resumeMode);
    }

    /** Whether the continuation is still active (not resumed, not cancelled). */
    public boolean w() {
        // Becomes false once the continuation has been resumed or cancelled.
        return isActive();
    }
}
