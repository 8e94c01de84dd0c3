/*
 * Applies a live inset height to a view's bottom padding. bind looks up the view once and
 * registers a LiveData observer tied to the host's lifecycle, which rewrites the padding each time
 * a Number arrives.
 */
package insets;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/**
 * Keeps a view's bottom padding at the latest inset height (in pixels) that a live data source
 * reports, while the host screen is started. The kind number only tells the call sites apart.
 */
public final class InsetsHelper {
    private final int kind;

    public InsetsHelper(int kind) {
        this.kind = kind;
    }

    /** Applies each new height from the source (a Number; null is ignored) to the view's bottom padding. */
    public final <A extends Activity & LifecycleOwner> void bind(LiveData<?> source, int viewId, A host) {
        // Looked up once, at bind time; if the id is absent, every later value is ignored.
        View view = host.findViewById(viewId);
        source.observe(host, value -> {
            if (view != null && value instanceof Number) {
                // Left, top and right padding are reread each time, so only the bottom changes; a
                // value of 12.7 becomes 12.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                        ((Number) value).intValue());
            }
        });
    }
}
