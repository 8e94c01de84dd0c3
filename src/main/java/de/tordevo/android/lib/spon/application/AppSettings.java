/*
 * Static checks of the running SDK level, each telling callers whether a platform feature may be
 * used. Four of them need API 21, one needs API 11 and one needs API 22.
 */
package de.tordevo.android.lib.spon.application;

import android.os.Build;

/** What the device's Android version offers the screens. */
public final class AppSettings {
    private AppSettings() {
    }

    /** Whether the status bar takes a colour of its own (Android 5 and later). */
    public static boolean supportsTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the window may colour the status bar (Android 5 and later). */
    public static boolean supportsColoredStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the settings screens show the Material tool bar above their list (Android 5 and later). */
    public static boolean usesToolbarLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether a screen can be recreated in place (Android 3 and later). */
    public static boolean needsRecreate() {
        // This returns true from API 11, where Activity.recreate exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Whether the share chooser tells which app was chosen (Android 5.1 and later). */
    public static boolean isChosenComponentSupported() {
        // API 22 is the level from which the share chooser can report the chosen app through an
        // IntentSender.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
