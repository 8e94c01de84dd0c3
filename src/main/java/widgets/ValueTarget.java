/*
 * A single-method receiver for an int value that is pushed to a view or control.
 */
package widgets;

/**
 * A view or control that a posted value is handed to, such as a position to show.
 */
public interface ValueTarget {
    void setValue(int value);
}
