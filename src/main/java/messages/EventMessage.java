/*
 * Immutable pair of a Class token and an untyped payload; nothing checks the payload against the
 * type.
 */
package messages;

/**
 * An event of a given type with its payload.
 */
public final class EventMessage {
    public final Class<?> type;
    public final Object payload;

    public EventMessage(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
