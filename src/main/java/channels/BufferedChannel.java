/*
 * Exposes kotlinx channels to Java through one class: sends and receives go to the channel passed
 * to the protected constructor, which subclasses use to supply another kind.
 */
package channels;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;

/**
 * A channel with a buffer of the given capacity (kotlinx.coroutines' BufferedChannel). Every
 * channel operation hands on to a real kotlinx channel; the class is built on kotlinx's
 * ChannelCoroutine only because that class implements the whole Channel interface by delegation
 * (Java cannot declare some of its members), so it also is a job that is never started.
 */
public class BufferedChannel extends ChannelCoroutine<Object> {
    /** Marker the channel factory reads before it builds a default-capacity channel. */
    public static final Object SENTINEL = ChannelMarker.INSTANCE;

    /** Builds the channel; 0 is a rendezvous channel, Integer.MAX_VALUE an unlimited one. */
    public BufferedChannel(int capacity) {
        this(new kotlinx.coroutines.channels.BufferedChannel<Object>(capacity, null));
    }

    /** Builds the channel over the given real channel. */
    protected BufferedChannel(Channel<Object> channel) {
        // The empty context gives the job no parent, so it is not cancelled along with another
        // coroutine; the last two arguments skip parent-job setup and mark the job active.
        super(EmptyCoroutineContext.INSTANCE, channel, false, true);
    }
}
