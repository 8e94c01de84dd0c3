/*
 * Attaches window-inset listeners to views of an activity. Each applyInsets call installs a
 * WindowInsetsMarginListener built from a margin, a top-padding flag and an optional LiveData on
 * one view. applyScrims installs SwitchHandler listeners on the top scrim and, optionally, the
 * bottom scrim. applySettingsInsets combines both for the settings screen.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.f0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.callbacks.SwitchHandler;
import app.devsettings.BaseActivity;
import de.tordevo.android.app.spon.R;

import viewsupport.ViewInsets;

public final class EdgeToEdgeHelper {

    public final f0_2 bottomInsets = new f0_2();
    public final f0_2 navInsets = new f0_2();

    @Nullable
    public ViewOutlineProvider outlineProvider;
    @Nullable
    public BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * A non-null LiveData argument must really be a MutableLiveData, or the cast throws
     * ClassCastException; null passes the cast.
     */
    private static void applyInsets(
            @NonNull EdgeToEdgeHelper edgeToEdgeHelper,
            @NonNull View target,
            int defaultBottomMargin,
            boolean setTopPadding,
            @Nullable f0_2 bottomInsetLifecycleData) {

        // When both a margin and a LiveData are given, only a warning is logged, and the listener
        // is still built with both.
        if (defaultBottomMargin != 0 && bottomInsetLifecycleData != null) {
            Log.w("EdgeToEdgeHelper",
                    "Warning: defaultBottomMargin of " + defaultBottomMargin + " is ignored "
                            + "because bottom inset is being posted via LiveData!");
        }

        @NonNull WindowInsetsMarginListener listener = new WindowInsetsMarginListener(
                (androidx.lifecycle.MutableLiveData) bottomInsetLifecycleData,
                defaultBottomMargin,
                setTopPadding);

        ViewInsets.setInsetsListener(target, listener);
    }

    // Bits 2, 4 and 8 of defaultsMask reset the margin, the top padding flag and the LiveData to their defaults.
    public static void applyInsets(
            @NonNull EdgeToEdgeHelper edgeToEdgeHelper,
            @NonNull View target,
            int defaultBottomMargin,
            boolean setTopPadding,
            @Nullable f0_2 bottomInsetLifecycleData,
            int defaultsMask) {
        // Example: defaultsMask 6 sets bits 2 and 4, so the margin becomes 0 and setTopPadding
        // becomes false, while the LiveData passes through unchanged.
        applyInsets(edgeToEdgeHelper,
                target,
                (defaultsMask & 2) != 0 ? 0 : defaultBottomMargin,
                (defaultsMask & 4) != 0 ? false : setTopPadding,
                (defaultsMask & 8) != 0 ? null : bottomInsetLifecycleData);
    }

    public static void applyScrims(@NonNull Activity activity, boolean applyBottomScrim) {

        final int topScrimId = R.id.top_scrim;
        final int bottomScrimId = R.id.bottom_scrim;

        @NonNull View topScrim = activity.findViewById(topScrimId);

        // The top scrim always gets a listener; the bottom scrim gets one only when
        // applyBottomScrim is true.
        ViewInsets.setInsetsListener(topScrim, new SwitchHandler(19));

        if (applyBottomScrim) {
            @NonNull View bottomScrim = activity.findViewById(bottomScrimId);
            ViewInsets.setInsetsListener(bottomScrim, new SwitchHandler(20));
        }
    }

    public final void applySettingsInsets(BaseActivity baseActivity) {

        int SDK_INT = Build.VERSION.SDK_INT;

        // Does nothing below API 35, so no listeners are attached on older releases.
        if (SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        @NonNull View settingsView = baseActivity.findViewById(R.id.settings_view);

        // getDimension already returns pixels for the current density, so no dpToPx step is needed
        // before e_2.x.
        int bottomMargin = com.bumptech.glide.e_2.x(
                baseActivity.getResources().getDimension(R.dimen.bottom_nav_bar_padding));

        applyInsets(this, settingsView, bottomMargin, false, null);

        @NonNull View bottomSettingBar = baseActivity.findViewById(R.id.bottom_toolbar);
        // The bottom toolbar gets a zero margin, and scrims are then applied to both top and
        // bottom.
        applyInsets(this, bottomSettingBar, 0, false, null);

        applyScrims(baseActivity, true);
    }
}
