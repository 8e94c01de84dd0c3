package widgetsize;

/**
 * Image size of a widget's news rows; NONE shows text only.
 */
public enum WidgetSize {
    SMALL,
    LARGE,
    NONE
}
