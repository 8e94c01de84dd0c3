/*
 * Passes the real conflated channel up to BufferedChannel, so every operation goes to it; null
 * means dropped elements trigger no callback.
 */
package channels;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

/**
 * A channel that drops elements when full instead of suspending (kotlinx.coroutines'
 * ConflatedBufferedChannel).
 */
public class ConflatedChannel extends BufferedChannel {

    /** Builds the channel; onBufferOverflow says which element is dropped (never SUSPEND). */
    public ConflatedChannel(int capacity, BufferOverflow onBufferOverflow) {
        super(new ConflatedBufferedChannel<Object>(capacity, onBufferOverflow, null));
    }
}
