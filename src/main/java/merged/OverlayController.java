/*
 * openList and closeList keep the HTML list tags balanced by tracking the open kind in second.
 * third must hold a StringBuffer before any call that writes, or a NullPointerException follows.
 * closeList with nothing open writes nothing.
 */
package merged;

import utils.ListMode;

/**
 * Builds the HTML of the changelog dialog line by line: {@link #first} holds the version whose
 * section is skipped, {@link #second} the kind of list currently open and {@link #third} the
 * {@link StringBuffer} the HTML is written to. The kind number only tells the call sites apart.
 */
public final class OverlayController {
    public final int kind;
    public Object first;
    public Object second = ListMode.NONE;
    public Object third;

    public OverlayController(int kind) {
        this.kind = kind;
    }

    /** Opens a list of the given kind, closing an open list of the other kind first. */
    public final void openList(ListMode mode) {
        // Asking for the kind already open does nothing, so consecutive items of one list share a
        // single opening tag.
        if (second == mode) {
            return;
        }
        // Closing first means a switch from unordered to ordered writes </ul> before <ol>.
        closeList();
        ((StringBuffer) third).append(mode == ListMode.ORDERED ? "<ol>\n" : "<ul>\n");
        second = mode;
    }

    /** Closes the open list, if any. */
    public final void closeList() {
        if (second == ListMode.ORDERED) {
            ((StringBuffer) third).append("</ol>\n");
        } else if (second == ListMode.UNORDERED) {
            ((StringBuffer) third).append("</ul>\n");
        }
        // The state is reset even when nothing was open, so a later openList always writes a fresh
        // opening tag.
        second = ListMode.NONE;
    }
}
