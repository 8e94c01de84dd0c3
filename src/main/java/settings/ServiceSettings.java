package settings;

/**
 * Type of the audio service's settings field; the service reads no member of it.
 */
public final class ServiceSettings {
}
