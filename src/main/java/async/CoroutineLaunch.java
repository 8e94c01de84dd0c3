/*
 * Java entry point for starting a coroutine: all five arguments go unchanged to kg.w_2.q, and its
 * result is returned.
 */
package async;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts a coroutine (kotlinx.coroutines launch with Kotlin default arguments).
 */
public final class CoroutineLaunch {
    private CoroutineLaunch() {
    }

    /** launch(scope, context, start, block); mask bit 1 defaults the context, bit 2 the start mode. */
    public static kg.z_2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int defaultsMask) {
        // With mask 3 both the context and the start mode are defaulted; with mask 0 the passed
        // values are used.
        return kg.w_2.q(scope, context, start, block, defaultsMask);
    }
}
