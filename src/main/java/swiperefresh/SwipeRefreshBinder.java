/*
 * Sets a view's bottom padding from live values. bind observes a LiveData for the screen's
 * lifetime, and each value updates one slot of an int pair kept per view id in bottomParts. The
 * padding is then rewritten as the sum of that pair. Several bind calls for the same id share one
 * pair.
 */
package swiperefresh;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.lifecycle.LiveData;
import androidx.activity.ComponentActivity;
import java.util.HashMap;

/**
 * Keeps the bottom padding of content containers in step with live values. A bound live data may
 * hold an Integer (height of bottom UI in pixels) or {@link Insets} (system bar insets); the
 * container's bottom padding is the sum of the latest value of each kind bound to it.
 */
public final class SwipeRefreshBinder {
    public final int kind;
    /**
     * Slot 0 holds the latest Integer value and slot 1 the latest insets bottom; a slot that was
     * never set counts as 0.
     */
    private final HashMap<Integer, int[]> bottomParts = new HashMap<>();

    public SwipeRefreshBinder(int kind) {
        this.kind = kind;
    }

    /** Observes the live data for the screen's lifetime and pads the view with the given id. */
    public void bind(LiveData liveData, int viewId, ComponentActivity screen) {
        liveData.observe(screen, value -> {
            View view = screen.findViewById(viewId);
            // The view may be absent from the current layout, and in that case the value is
            // dropped without being stored.
            if (view == null) {
                return;
            }
            int[] parts = bottomParts.get(viewId);
            if (parts == null) {
                parts = new int[2];
                bottomParts.put(viewId, parts);
            }
            if (value instanceof Integer) {
                parts[0] = (Integer) value;
            } else if (value instanceof Insets) {
                parts[1] = ((Insets) value).bottom;
            }
            // Left, top and right padding are kept as they are; for example, a 56 px bar and 24 px
            // insets give 80 px of bottom padding. A value of any other type leaves both slots
            // unchanged.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), parts[0] + parts[1]);
        });
    }
}
