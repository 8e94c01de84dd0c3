/*
 * Single-method interface: b performs an action on the given view and reports whether it
 * succeeded.
 */
package w0;

import android.view.View;

/**
 * Accessibility action performed on a view; returns true when it was performed.
 */
public interface o_2 {
    boolean b(View view);
}
