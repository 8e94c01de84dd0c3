/*
 * The private constructor keeps INSTANCE unique, so callers can compare the marker by identity.
 */
package channels;

/** The channel factory's marker object. */
public final class ChannelMarker {
    /** The single instance. */
    public static final ChannelMarker INSTANCE = new ChannelMarker();

    private ChannelMarker() {
    }
}
