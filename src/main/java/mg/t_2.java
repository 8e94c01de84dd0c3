/*
 * Extends SendChannel with a default c that forwards to send, passing the of.c_2 continuation
 * where send expects its continuation.
 */
package mg;

import kotlinx.coroutines.channels.SendChannel;

/**
 * The sending side of a channel (SendChannel); {@link #c} is send. The continuation is typed
 * of.c_2: Kotlin treats a Java instance method whose last parameter is a plain Continuation as a
 * suspend function, and the app's state machines call it with an explicit continuation.
 */
public interface t_2 extends SendChannel<Object> {

    /** send: sends the element, suspending while the channel is full. */
    default Object c(Object element, of.c_2 continuation) {
        // The result can be the suspended marker; the send then completes later through the
        // continuation.
        return send(element, continuation);
    }
}
