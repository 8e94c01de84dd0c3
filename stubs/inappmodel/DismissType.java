// Stand-in for the in-app messaging SDK's dismiss type.
package inappmodel;

/**
 * How an in-app message was dismissed.
 */
public enum DismissType {
    UNKNOWN_DISMISS_TYPE,
    AUTO,
    CLICK,
    SWIPE
}
