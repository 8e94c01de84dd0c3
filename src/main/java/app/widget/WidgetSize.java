/*
 * The two widget sizes, small and large.
 */
package app.widget;

public enum WidgetSize {
    SMALL,
    LARGE;
}
