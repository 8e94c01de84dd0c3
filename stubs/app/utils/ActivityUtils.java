// Stand-in for the ads SDK's activity start helpers.
package app.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.ic0;

/**
 * Starts activities for ads.
 */
public final class ActivityUtils {
    /** Starts the intent; the tracker and attribution tag are not used without the ads SDK. */
    public static void startActivityTracked(Context context, Intent intent, ic0 tracker, String attributionTag) {
        startActivity(context, intent);
    }

    /** Starts the intent. */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
