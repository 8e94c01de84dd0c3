// Stand-in for the ads SDK's overlay listener.
package app.client;

/**
 * Told when an ad overlay is about to open.
 */
public interface OverlayListener {
    void notifyOverlay();
}
