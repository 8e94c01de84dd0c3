package app.ui;

/**
 * Enum representing different list styles.
 * This enum defines the styles available for lists in the UI.
 */
public enum ListStyle {
    /**
     * No list style applied.
     */
    NONE,

    /**
     * Lists are styled as numbered (ordered) lists.
     */
    ORDERED,

    /**
     * Lists are styled as bulleted (unordered) lists.
     */
    UNORDERED
}
