/*
 * Immutable wrapper that carries one event payload to result listeners.
 */
package events;

/**
 * An event's payload as handed to result listeners.
 */
public final class EventData {
    public final Object payload;

    public EventData(Object payload) {
        this.payload = payload;
    }
}
