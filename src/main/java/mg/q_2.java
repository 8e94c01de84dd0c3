/*
 * ChannelCoroutine subclass that owns its channel. b0 starts the block, j tries to send without
 * suspending, and f closes the channel. When the coroutine ends, afterCompletion closes the
 * channel only on normal completion, and onCancelled closes it with the failure cause. If that
 * close has no effect and the cause was not otherwise handled, the cause goes to the context's
 * exception handler.
 */
package mg;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;

/**
 * A producer coroutine (kotlinx.coroutines' ProducerCoroutine): runs a block that sends into its
 * channel, and closes the channel when the block ends. Its result may be the app's Unit
 * (kf.p_2.a), so it does not override the Unit-typed onCompleted.
 */
public class q_2 extends ChannelCoroutine<Object> implements r_2, channels.PlaylistMoveLambda {

    /** Builds the producer in the context, sending into the channel. */
    public q_2(CoroutineContext parentContext, Channel<Object> channel) {
        // The two true flags are ChannelCoroutine's initParentJob and active, so the coroutine
        // joins its parent's job and starts active.
        super(parentContext, channel, true, true);
    }

    /** Starts the block with the receiver in the given way. */
    public void b0(CoroutineStart start, Object receiver, Function2 block) {
        start(start, receiver, qf.g_2.entry(block));
    }

    /** close: closes the channel, with the cause when there is one. */
    public boolean f(Throwable cause) {
        return close(cause);
    }

    /** trySend: sends the element if there is room now; never suspends or throws. */
    public boolean j(Object element) {
        // offer returns false when the channel is full and throws when it is closed; catching
        // every throwable turns both cases into false.
        try {
            return offer(element);
        } catch (Throwable closed) {
            return false;
        }
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /** When the block ended normally, closes the channel (a failure is handled by onCancelled). */
    @Override
    protected void afterCompletion(Object state) {
        // A CompletedExceptionally state means failure or cancellation, which onCancelled already
        // closes with the cause, so only normal completion closes here, without a cause.
        if (!(state instanceof CompletedExceptionally)) {
            get_channel().close(null);
        }
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        // close returns false when the channel was already closed, for example earlier through f.
        boolean processed = get_channel().close(cause);
        // The cause is reported only when the channel could not carry it and no one else handled
        // it, so the failure is not lost.
        if (!processed && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }
}
