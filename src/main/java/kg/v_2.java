/*
 * Re-exports CoroutineStart.ATOMIC so it can be passed to launch.
 */
package kg;

import kotlinx.coroutines.CoroutineStart;

/** The ways a coroutine can be started (kotlinx.coroutines.CoroutineStart). */
public final class v_2 {
    /** Started at once and not cancellable before it begins to run. */
    public static final CoroutineStart ATOMIC = CoroutineStart.ATOMIC;

    private v_2() {
    }
}
