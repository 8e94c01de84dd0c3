/*
 * Marker event with no data; the private constructor leaves INSTANCE as its only value.
 */
package app.uievents;

/**
 * Pending audio work finished; an open playlist sheet reloads its playlist.
 */
public final class PendingWorkType implements WorkEvent {
    /** The one instance. */
    public static final PendingWorkType INSTANCE = new PendingWorkType();

    private PendingWorkType() {
    }
}
