/*
 * Pads the view that this listener is set on by the system bar insets, so edge-to-edge content
 * stays clear of the bars.
 */
package work;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Insets listener of the magazine sheet: pads the sheet by the system bars so its content stays
 * clear of them under edge-to-edge, and hands the insets on unchanged.
 */
public final class InsetsCallback implements OnApplyWindowInsetsListener {
    public final MainContentActivity activity;
    public final Object registry;
    public final View target;
    public final int kind;

    public InsetsCallback(MainContentActivity activity, Object registry, View target, int kind) {
        this.activity = activity;
        this.registry = registry;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding is replaced, not added to, so padding set in the layout is lost. For example, a
        // 63 px status bar and a 126 px navigation bar give a top of 63 and a bottom of 126.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
