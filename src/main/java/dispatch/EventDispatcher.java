/*
 * Contract for one call per event message.
 */
package dispatch;

import messages.EventMessage;

/**
 * Delivers an event to its subscribers.
 */
public interface EventDispatcher {
    void dispatch(EventMessage message);
}
