/*
 * A content screen that can redraw a chosen part of itself and also listens for shared-image
 * changes.
 */
package content;

/** A content screen that can redraw a part of itself; the argument says which part. */
public interface ContentScreen extends ImageListener {
    void refresh(int what);
}
