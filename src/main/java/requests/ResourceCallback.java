package requests;

/**
 * Told when a resource request ends.
 */
public interface ResourceCallback {
}
