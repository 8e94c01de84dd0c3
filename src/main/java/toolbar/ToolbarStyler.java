/*
 * Colours the activity's status bar, tool bar and status-bar scrim from the page's theme-specific
 * colours. It returns how the bar was styled. The first call for each view records its background
 * in a weak map, so later calls can restore it when a page gives no header colour.
 */
package toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.color.MaterialColors;

import java.util.Map;
import java.util.WeakHashMap;

import app.color.ColorUtils;

/**
 * Styles the top tool bar after the page: the page may give status bar and header colors for the
 * light and the dark theme ("#rrggbb"; empty for the app's own colors).
 */
public final class ToolbarStyler {
    /** The tool bars' and scrims' own backgrounds, kept to restore them when a page gives no header color. */
    private static final Map<View, Drawable> originalBackgrounds = new WeakHashMap<>();

    private ToolbarStyler() {
    }

    /** The drawable tinted with the color the context's theme gives the attribute. */
    public static Drawable tintedDrawable(int drawableRes, int colorAttr, Context context) {
        // mutate keeps the tint off other users of the same drawable resource.
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes).mutate();
        // MaterialColors.getColor throws when the theme lacks the attribute.
        drawable.setTint(MaterialColors.getColor(context, colorAttr, ""));
        return drawable;
    }

    /**
     * Applies the page's header color (for the current theme) to the tool bar and the scrim behind
     * the status bar, and its status bar color to the window; empty colors restore the app's own.
     */
    public static ToolbarState computeState(Activity host, View toolbar, View scrim, String statusBarLightColor,
            String statusBarDarkColor, String headerBarLightColor, String headerBarDarkColor) {
        // Night mode picks which of each colour pair applies.
        boolean nightMode = theme.NightModeUtils.isNightModeActive(host);
        String statusBarColor = nightMode ? statusBarDarkColor : statusBarLightColor;
        String headerBarColor = nightMode ? headerBarDarkColor : headerBarLightColor;
        // Recorded only on the first call for a view, so the background it had before any page
        // styling is what gets restored. Weak keys let a discarded view drop out of the map.
        if (!originalBackgrounds.containsKey(toolbar)) {
            originalBackgrounds.put(toolbar, toolbar.getBackground());
        }
        if (scrim != null && !originalBackgrounds.containsKey(scrim)) {
            originalBackgrounds.put(scrim, scrim.getBackground());
        }
        // Color.parseColor throws IllegalArgumentException on malformed text, and "#rrggbb" and
        // "#aarrggbb" both parse.
        if (statusBarColor != null && !statusBarColor.isEmpty()) {
            host.getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
        } else {
            // With no page colour the theme's statusBarColor attribute is used.
            host.getWindow().setStatusBarColor(MaterialColors.getColor(host, android.R.attr.statusBarColor, ""));
        }
        if (headerBarColor != null && !headerBarColor.isEmpty()) {
            int color = Color.parseColor(headerBarColor);
            // The scrim below gets the same colour, so the bar and the area behind the status bar
            // match.
            toolbar.setBackground(new ColorDrawable(color));
            if (scrim != null) {
                scrim.setBackgroundColor(color);
            }
            // Brightness decides collapsed; flat is true because the page chose the colour.
            return new ToolbarState(ColorUtils.isBrightColor(color), true);
        }
        // Puts back the recorded backgrounds and bases collapsed on the theme alone.
        toolbar.setBackground(originalBackgrounds.get(toolbar));
        if (scrim != null) {
            scrim.setBackground(originalBackgrounds.get(scrim));
        }
        return new ToolbarState(!nightMode, false);
    }
}
