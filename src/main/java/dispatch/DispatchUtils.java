/*
 * Static pass-throughs to CoroutineDispatcher's isDispatchNeeded and dispatch that add no
 * behaviour of their own.
 */
package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Calls on a coroutine dispatcher from Java.
 */
public final class DispatchUtils {
    private DispatchUtils() {
    }

    public static boolean isDispatchNeeded(CoroutineDispatcher dispatcher, CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    /**
     * The block is handed over as is; when and where it runs is up to the dispatcher.
     */
    public static void dispatch(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
