/*
 * One-method contract for handing an event to its subscribers.
 */
package eventbus;

import event.Event;

/**
 * Delivers an event to its subscribers.
 */
public interface EventDispatcher {
    void dispatch(Event event);
}
