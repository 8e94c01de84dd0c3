// Stand-in for the in-app messaging SDK's display callbacks.
package inappmodel;

/**
 * Callbacks of one displayed in-app message.
 */
public interface DisplayCallbacks {
}
