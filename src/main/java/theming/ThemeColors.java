/*
 * Two stateless colour helpers for the main screen's window.
 */
package theming;

import android.app.Activity;
import android.graphics.Color;

/** Colour helpers for the main screen's chrome. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** Returns the colour with its brightness lowered by a fifth, alpha kept. */
    public static int darken(int color) {
        // Scales the HSV value by 0.8: white, value 1.0, becomes value 0.8, about #CCCCCC. Black
        // stays black, and hue and saturation are kept.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Sets the activity's status bar colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        // Takes effect on the activity's window immediately.
        activity.getWindow().setStatusBarColor(color);
    }
}
