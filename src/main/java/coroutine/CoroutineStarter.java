/*
 * A static wrapper that passes all five launch arguments unchanged to kg.w_2.q and returns its
 * job.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** The launch builder under a descriptive name; see kg.w_2.q. */
public final class CoroutineStarter {

    private CoroutineStarter() {
    }

    /** launch: starts the block in the scope and returns its job. */
    public static kg.z_2 launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
                                int defaultsMask) {
        // defaultsMask is passed on exactly as given; nothing is filled in here.
        return kg.w_2.q(scope, context, start, block, defaultsMask);
    }
}
