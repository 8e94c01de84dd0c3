package app.events;

/**
 * Marker for objects that handle app events; the handling methods are on the implementing class.
 */
public interface EventConsumer {
}
