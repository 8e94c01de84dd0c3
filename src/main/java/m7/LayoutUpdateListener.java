/*
 * Animator callback that reads the int "x" value of each frame and sets it as the layout's
 * horizontal position.
 */
package m7;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;
import app.audio.sync.AudioController;

/** Moves the floating player horizontally along the animator's "x" value. */
public final class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final RelativeLayout layout;
    public final AudioController audioController;

    public LayoutUpdateListener(int kind, RelativeLayout layout, AudioController audioController) {
        this.kind = kind;
        this.layout = layout;
        this.audioController = audioController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator has to supply an Integer-valued "x" property; a float or missing value
        // fails the cast or the unboxing.
        layout.setX((float) ((Integer) animator.getAnimatedValue("x")).intValue());
    }
}
