/*
 * Callback through which a menu presenter reports a menu closing and a submenu opening.
 */
package p;

/**
 * Menu presenter callback: told when a menu closes (c) and when a submenu opens (m, true when handled).
 */
public interface u_2 {
    void c(k menu, boolean allMenusAreClosing);

    boolean m(k menu);
}
