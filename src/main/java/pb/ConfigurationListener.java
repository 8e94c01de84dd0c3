/*
 * A single cancel operation for pending work of a row.
 */
package pb;

/**
 * A pending job of a list row (e.g. showing its tooltip) that the owner cancels when the layout
 * changes.
 */
public interface ConfigurationListener {
    void cancel();
}
