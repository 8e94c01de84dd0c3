/*
 * Moves a RelativeLayout on each animation frame by copying an animated integer property into its
 * Y or X position, chosen by a variant fixed at construction.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public final class LayoutAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 and 1 both drive Y from the y property; any other number drives X from x.
     */
    public final int variant;
    public final RelativeLayout layout;

    public LayoutAnimationUpdater(RelativeLayout relativeLayout, int variant) {
        this.variant = variant;
        this.layout = relativeLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (variant) {
            case 0:
                valueAnimator.getClass();
                // Reads the named value from the animator's property holders; it must be an
                // Integer, and a null value throws at the getClass check below.
                Object animatedValue = valueAnimator.getAnimatedValue("y");
                animatedValue.getClass();
                this.layout.setY((float) ((Integer) animatedValue).intValue());
                return;
            case 1:
                valueAnimator.getClass();
                Object animatedValue2 = valueAnimator.getAnimatedValue("y");
                animatedValue2.getClass();
                this.layout.setY((float) ((Integer) animatedValue2).intValue());
                return;
            default:
                valueAnimator.getClass();
                Object animatedValue3 = valueAnimator.getAnimatedValue("x");
                animatedValue3.getClass();
                this.layout.setX((float) ((Integer) animatedValue3).intValue());
                return;
        }
    }
}
