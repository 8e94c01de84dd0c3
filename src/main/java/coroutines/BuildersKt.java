/*
 * Three static entry points, launch, launch$default and q, that all pass the same five arguments
 * unchanged to kg.w_2.q. Callers get the same behavior whichever name they use. The private
 * constructor prevents instances.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** Coroutine builders under kotlinx.coroutines' facade name; see kg.w_2. */
public final class BuildersKt {

    private BuildersKt() {
    }

    /** launch: starts the block in the scope and returns its job (see kg.w_2.q). */
    public static kg.z_2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                                int defaultsMask) {
        return kg.w_2.q(scope, context, start, block, defaultsMask);
    }

    /** launch with defaults; the same as {@link #launch}. */
    public static kg.z_2 launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                        Function2 block, int defaultsMask) {
        // No defaults are applied here; the mask and the arguments go on exactly as they were
        // received.
        return kg.w_2.q(scope, context, start, block, defaultsMask);
    }

    /** launch under its short name; the same as {@link #launch}. */
    public static kg.z_2 q(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                           int defaultsMask) {
        // The same call again, so all three names stay interchangeable.
        return kg.w_2.q(scope, context, start, block, defaultsMask);
    }
}
