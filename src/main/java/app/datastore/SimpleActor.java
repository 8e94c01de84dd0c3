/*
 * Keeps an actor's queued messages. When the actor's scope completes, it reports the cause and
 * then drains the queue, so every unhandled message reaches the undelivered-element callback.
 */
package app.datastore;

import java.util.concurrent.ConcurrentLinkedQueue;

import functions.Function1;
import functions.Function2;
import kotlin.Unit;

/**
 * The message queue of a data store actor and what happens when the actor's scope completes.
 */
public final class SimpleActor {
    /** Messages sent to the actor and not yet handled. */
    public final ConcurrentLinkedQueue<Object> messageQueue = new ConcurrentLinkedQueue<>();

    /**
     * Completion of the actor's scope: reports the cause to onComplete, then hands every message
     * still queued to onUndeliveredElement together with the cause.
     */
    public static Object a(Function1 onComplete, SimpleActor actor, Function2 onUndeliveredElement, Throwable cause) {
        onComplete.invoke(cause);
        Object message;
        // The loop stops at the first null from poll, that is once the queue is empty; messages
        // added before that point are handed over too.
        while ((message = actor.messageQueue.poll()) != null) {
            onUndeliveredElement.invoke(message, cause);
        }
        return Unit.INSTANCE;
    }
}
