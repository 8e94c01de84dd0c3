// Stand-in for the ads SDK's launch listener.
package overlay;

/**
 * Told when an ad launched an activity.
 */
public interface LaunchListener {
    void onLaunched();
}
