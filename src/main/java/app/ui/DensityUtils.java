/*
 * Converts density-independent pixels to device pixels and measures the window height, using
 * WindowMetrics from Android R on and DisplayMetrics before it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import connectivity.ConnectivityUtils;
import app.activity.HostScreen;

/** This class provides utility methods related to the pixel density of a device display. */
public abstract class DensityUtils {

    /**
     * The scale is densityDpi over DENSITY_DEFAULT (160), divided as floats: 480 dpi gives 3.0 and
     * 420 dpi gives 2.625, so 16 dp becomes 42.0 before it is passed to e_2.x, whose int result is
     * returned.
     */
    public static final int dpToPx(float dp, @NonNull Context ctx) {

        float scaleFactor =
                (float) ctx.getResources()
                        .getDisplayMetrics()
                        .densityDpi
                            / DisplayMetrics.DENSITY_DEFAULT;

        return com.bumptech.glide.e_2.x(dp * scaleFactor);
    }

    /*
        Returns the total screen height of the device.

        For Android R and above the insets of the system bars are subtracted.
     */
    public static int getScreenHeight(@NonNull HostScreen activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getWindowSize(activity).getHeight();
        } else {
            // Older releases report the default display's heightPixels, and no inset arithmetic
            // happens on this path.
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
    }

    /**
     * Returns the window bounds minus the chosen insets on each axis. getInsetsIgnoringVisibility
     * counts bars even while they are hidden. When navigation-bar-only insets are chosen, just
     * those are taken; otherwise system bars plus the display cutout are. Example: bounds of
     * 1080x2400 with top inset 66 and bottom inset 48 give a height of 2286.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Size getWindowSize(@NonNull HostScreen activity) {

        WindowManager windowManager =
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();

        Insets insets =
                windowMetrics
                        .getWindowInsets()
                        .getInsetsIgnoringVisibility(ConnectivityUtils.useNavigationBarInsetsOnly()
                                ? WindowInsets.Type.navigationBars()
                                : WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());

        int horizontalInsets = insets.left + insets.right;
        int verticalInsets = insets.bottom + insets.top;

        Rect bounds = windowMetrics.getBounds();

        return new Size(
                bounds.width() - horizontalInsets,
                bounds.height() - verticalInsets);
    }
}
