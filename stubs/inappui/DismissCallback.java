// Stand-in for the in-app messaging SDK's dismiss callback.
package inappui;

/**
 * Told to dismiss the in-app message on screen.
 */
public interface DismissCallback {
    void dismissFiam();
}
