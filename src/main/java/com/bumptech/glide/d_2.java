/*
 * Stateless helpers shared across screens: seconds shown as elapsed or calendar time, a random int
 * from a range, tooltips, closing a resource in try-with-resources style, and opening the
 * notification settings.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/**
 * Small shared helpers: time labels, random ints, tooltips, closing resources and opening the
 * app's notification settings.
 */
public final class d_2 {
    private d_2() {
    }

    /** A play time label for the seconds, "MM:SS" or "H:MM:SS". */
    public static String g(int seconds) {
        // Negative seconds clamp to 0 and show as 00:00, while 3725 gives 1:02:05.
        return DateUtils.formatElapsedTime(Math.max(0, seconds));
    }

    /** The date and time of the epoch seconds, in the device's short format. */
    public static String f(int epochSeconds) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT)
                .format(new java.util.Date(epochSeconds * 1000L));
    }

    /** A random int of the range (kotlin.ranges.random with the default generator). */
    public static int i(fg.c_2 range) {
        // Both the first and the last bound of the range can be drawn.
        return kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(range.getFirst(), range.getLast()), dg.d_2.y);
    }

    /** Sets the view's tooltip text (TooltipCompat). */
    public static void r(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    /**
     * Closes the resource; when a failure is already on its way (cause not null), a failure to
     * close is added to it as suppressed instead of replacing it.
     */
    public static void c(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        // With no failure pending, a close failure is thrown as is, checked ones included, without
        // wrapping.
        if (cause == null) {
            try {
                resource.close();
            } catch (Exception closeFailure) {
                // rethrow never returns; the throw only tells Java that this path ends.
                throw d_2.<RuntimeException>rethrow(closeFailure);
            }
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            // Catches Throwable so that even an Error from close does not hide the original
            // failure.
            cause.addSuppressed(closeFailure);
        }
    }

    /** Rethrows the throwable unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        // The cast to an erased T cannot fail, so checked exceptions escape without a throws
        // clause.
        throw (T) throwable;
    }

    /** Opens the system screen of the app's notification settings. */
    public static void k(Activity activity) {
        Intent intent;
        // From API 26 the app's own notification screen opens; older releases fall back to the app
        // details screen through a package: URI.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
