/*
 * Settings-screen theming helpers without state: tinting goes to the same ToolbarStyler call the
 * navigation helpers use, and the status bar color is set directly on the activity's window.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import toolbar.ToolbarStyler;

/** Themed drawables and window colors for the settings screens. */
public final class ThemeResources {
    private ThemeResources() {
    }

    /** The drawable tinted with the color the context's theme gives the attribute. */
    public static Drawable getThemedDrawable(int drawableRes, int colorAttr, Context context) {
        return ToolbarStyler.tintedDrawable(drawableRes, colorAttr, context);
    }

    /** Colors the window's status bar. */
    public static void applyStatusBarColor(Activity activity, int color) {
        // The int is an ARGB color, applied to the current window right away.
        activity.getWindow().setStatusBarColor(color);
    }
}
