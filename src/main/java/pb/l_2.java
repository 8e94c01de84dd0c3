/*
 * Shows an inflated layout on a colored, rounded background in a popup placed beside an anchor
 * view. The constructor builds the popup once. canShowOn gates show, and show measures the content
 * to pick offsets for the requested side. c, cancel and dismiss all end in the same guarded
 * dismiss.
 */
package pb;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import tooltips.Anchor;
import tooltips.ViewPosition;

/**
 * A tooltip balloon: a popup showing a layout on a colored rounded background next to an anchor
 * view. Built from a balloon builder ({@link pb.j_2}: layout F, color m, corner radius x,
 * dismiss-on-outside-touch G); {@link #c()} dismisses it.
 */
public final class l_2 extends tooltips.ConfigurationListener implements ConfigurationListener {
    public final PopupWindow popup;

    public l_2(Context context, j_2 builder) {
        View content = LayoutInflater.from(context).inflate(builder.F, null, false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.m);
        background.setCornerRadius(builder.x);
        content.setBackground(background);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(builder.G);
        // Not focusable, so the popup does not take key or input-method focus from the window
        // below it.
        popup.setFocusable(false);
    }

    /** Dismisses the balloon. */
    public final void c() {
        dismiss();
    }

    @Override
    public final void cancel() {
        dismiss();
    }

    @Override
    public final boolean canShowOn(View anchor) {
        // Refuses a detached anchor, which has no window to attach to, and a balloon that is
        // already showing.
        return anchor.isAttachedToWindow() && !popup.isShowing();
    }

    @Override
    public final void show(Anchor anchor) {
        View anchorView = anchor.view;
        View content = popup.getContentView();
        // Measured with no limits, so the offsets below use the content's full wanted size; e.g.
        // anchor 100x40 and content 60x20 give centerX (100-60)/2 = 20.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int centerX = (anchorView.getWidth() - width) / 2;
        ViewPosition position = anchor.position;
        if (position == ViewPosition.TOP) {
            // Offsets count from the anchor's bottom-left: y -(40+20) = -60 lifts the popup so its
            // bottom meets the anchor's top.
            popup.showAsDropDown(anchorView, centerX, -(anchorView.getHeight() + height));
        } else if (position == ViewPosition.START) {
            // x -60 puts the popup's right edge on the anchor's left edge; y -(40+20)/2 = -30
            // centers it vertically, and integer division truncates odd sums.
            popup.showAsDropDown(anchorView, -width, -(anchorView.getHeight() + height) / 2);
        } else if (position == ViewPosition.END) {
            popup.showAsDropDown(anchorView, anchorView.getWidth(), -(anchorView.getHeight() + height) / 2);
        } else {
            popup.showAsDropDown(anchorView, centerX, 0);
        }
    }

    @Override
    public final void dismiss() {
        // Guarded, so repeat calls on a hidden popup do nothing.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
