/*
 * Builds tooltip balloons by passing all five arguments, unchanged and in the same order, to
 * AppHelpers.createBalloon; it holds no state.
 */
package app.ui;

import android.content.Context;

/**
 * Creates the app's tooltip balloons.
 */
public final class TooltipFactory {
    private TooltipFactory() {
    }

    /**
     * A balloon showing the layout on the background color; it closes on an outside touch when
     * dismissWhenOutsideTouch is set. The owner is the screen the balloon belongs to.
     */
    public static pb.l_2 create(int layoutRes, int backgroundColor, boolean dismissWhenOutsideTouch,
            androidx.lifecycle.v_2 owner, Context context) {
        // Returns whatever createBalloon builds; this class adds no defaults.
        return AppHelpers.createBalloon(layoutRes, backgroundColor, dismissWhenOutsideTouch, owner, context);
    }
}
