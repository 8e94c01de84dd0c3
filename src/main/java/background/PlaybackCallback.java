package background;

/**
 * Receives media session callbacks; the callback methods are on the implementing class.
 */
public interface PlaybackCallback {
}
