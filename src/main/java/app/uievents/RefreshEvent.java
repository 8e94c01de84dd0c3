/*
 * Marker event with no data; the private constructor makes INSTANCE its only value.
 */
package app.uievents;

/**
 * The audio state changed; the screens ask the audio service for its current state again.
 */
public final class RefreshEvent implements WorkEvent {
    /** The one instance. */
    public static final RefreshEvent INSTANCE = new RefreshEvent();

    private RefreshEvent() {
    }
}
