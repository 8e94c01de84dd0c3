/*
 * Base menu that knows its root and can be marked closed.
 */
package p;

/**
 * A menu. k gives the root menu (itself unless it is a submenu); c closes it.
 */
public class k {
    public boolean closed;

    public k k() {
        return this;
    }

    /** Closes the menu; allMenusAreClosing tells that the whole menu tree closes. */
    public void c(boolean allMenusAreClosing) {
        // The base version sets the flag whatever allMenusAreClosing says; subclasses may act on
        // the argument.
        closed = true;
    }
}
