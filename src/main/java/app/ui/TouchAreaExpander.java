/*
 * Enlarges a view's touchable area by installing a TouchDelegate on its parent, growing the hit
 * rectangle vertically and, if asked, horizontally by a percentage. Any exception, including a
 * parent that is not a View, is passed to ConfigUtils.logException and the view keeps its normal
 * touch area.
 */
package app.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.MathUtils;

import v3.ConfigUtils;

public final class TouchAreaExpander implements Runnable {
    public final int expansionPercent;
    public final View view;
    public final ViewParent parent;
    public final boolean expandHorizontally;

    public TouchAreaExpander(View view, int expansionPercent, boolean expandHorizontally, ViewParent viewParent) {
        this.view = view;
        this.expansionPercent = expansionPercent;
        this.expandHorizontally = expandHorizontally;
        this.parent = viewParent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean horizontally = this.expandHorizontally;
        int percent = this.expansionPercent;
        ViewParent viewParent = this.parent;
        try {
            Rect rect = new Rect();
            View view = this.view;
            // The hit rect is in the parent's coordinates, which is what TouchDelegate expects;
            // before layout its size is zero, so the insets come out zero too.
            view.getHitRect(rect);
            int height = rect.bottom - rect.top;
            // Half of the added size goes to each side
            int verticalInset = MathUtils.roundToInt((MathUtils.roundToInt((height * (percent + 100)) / 100.0f) - height) / 2.0f);
            rect.top -= verticalInset;
            rect.bottom += verticalInset;
            if (horizontally) {
                int width = rect.right - rect.left;
                int horizontalInset = MathUtils.roundToInt((MathUtils.roundToInt((width * (percent + 100)) / 100.0f) - width) / 2.0f);
                rect.left -= horizontalInset;
                rect.right += horizontalInset;
            }
            ((View) viewParent).setTouchDelegate(new TouchDelegate(rect, view));
        } catch (Exception exception) {
            ConfigUtils.logException(exception, "Exception when trying to increase touch area of a view: ", "TouchUtils");
        }
    }
}
