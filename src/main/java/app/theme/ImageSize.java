/*
 * Gives the navigation fragments two theming calls that hold no state: each forwards its arguments
 * unchanged to ToolbarStyler, so tinting and tool bar colors behave exactly as ToolbarStyler makes
 * them.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import toolbar.ToolbarStyler;

/** Tinted icons and tool bar styling for the navigation fragments. */
public final class ImageSize {
    private ImageSize() {
    }

    /** The drawable tinted with the color the context's theme gives the attribute. */
    public static Drawable tintedDrawable(int drawableRes, int colorAttr, Context context) {
        return ToolbarStyler.tintedDrawable(drawableRes, colorAttr, context);
    }

    /** Styles the tool bar after the page's colors (see {@link ToolbarStyler#computeState}). */
    public static void styleToolbar(Activity host, View toolbar, View scrim, String statusBarLightColor,
            String statusBarDarkColor, String headerBarLightColor, String headerBarDarkColor) {
        // The four color strings are passed in the order status bar light, status bar dark, header
        // light, header dark, so swapping them changes which color each bar gets.
        ToolbarStyler.computeState(host, toolbar, scrim, statusBarLightColor, statusBarDarkColor,
                headerBarLightColor, headerBarDarkColor);
    }
}
