/*
 * Wraps an OrientationHelper so the scrollbar math can measure children and the padded area along
 * the axis the helper was made for. Every call passes straight through, so all values are pixels
 * on that axis.
 */
package d2;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

/**
 * A RecyclerView orientation helper as the scrollbar math sees it.
 */
public final class z_2 {
    public final OrientationHelper helper;

    public z_2(OrientationHelper helper) {
        this.helper = helper;
    }

    /** End edge of the child including decorations and margins. */
    public int d(View child) {
        return helper.getDecoratedEnd(child);
    }

    /** Start edge of the child including decorations and margins. */
    public int g(View child) {
        return helper.getDecoratedStart(child);
    }

    /** Start of the layout area after padding. */
    public int m() {
        return helper.getStartAfterPadding();
    }

    /** Size of the layout area without padding. */
    public int n() {
        // Equals the end after padding minus m().
        return helper.getTotalSpace();
    }
}
