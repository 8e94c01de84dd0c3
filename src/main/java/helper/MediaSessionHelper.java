package helper;

/**
 * Placeholder type of the audio service's media session helper field; the service creates its
 * media session itself and does not call into this class.
 */
public final class MediaSessionHelper {
}
