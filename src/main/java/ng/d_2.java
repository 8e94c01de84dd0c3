/*
 * Abstract base that stores four settings, fixed at construction, in final fields. Subclasses
 * supply c, which sends values into a producer scope. collect, inherited from h_2, is also left to
 * subclasses.
 */
package ng;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A flow that runs its producer in a channel (kotlinx.coroutines' ChannelFlow): {@link #y} is the
 * producer's context, {@link #z} the channel capacity, {@link #A} the overflow strategy and
 * {@link #C} the upstream flow or block. {@link #c} sends the values into a producer scope.
 */
public abstract class d_2 implements h_2 {
    /** The context the producer runs in. */
    public final CoroutineContext y;

    /** The capacity of the channel (-2 buffered, -3 optional channel). */
    public final int z;

    /** What happens when the channel is full. */
    public final BufferOverflow A;

    /** The upstream flow (or block) the values come from. */
    public final Object C;

    /** Builds the flow. */
    protected d_2(Object upstream, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.C = upstream;
        this.y = context;
        // The capacity is stored as given, and no range check is made on it here.
        this.z = capacity;
        this.A = onBufferOverflow;
    }

    /** collectTo: sends this flow's values into the producer scope. */
    public abstract Object c(mg.r_2 scope, of.c_2 continuation);
}
