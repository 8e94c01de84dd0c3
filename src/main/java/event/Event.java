/*
 * Immutable pairing of an event's class and its payload, neither checked for null.
 */
package event;

/**
 * An event: its type and its payload.
 */
public class Event {
    public final Class<?> type;
    public final Object payload;

    public Event(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
