// Stand-in for the ads SDK's activity launch helpers.
package support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.ads.ic0;

/**
 * Starts the activities an ad asks for.
 */
public final class LaunchUtils {
    /** Result code for a custom tab that could not be opened. */
    public static final int RESULT_NOT_OPENED = 6;

    /**
     * Opens uri in a custom tab. No custom-tab support is present in this build, so the uri is
     * opened with a plain VIEW intent and code 5 (opened) is returned.
     */
    public int openCustomTab(Context context, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(context, intent);
        return 5;
    }

    /** Starts the intent; the tracker and attribution tag are not used without the ads SDK. */
    public static void startActivityWithAttribution(Context context, Intent intent, ic0 tracker, String attributionTag) {
        startActivity(context, intent);
    }

    /** Starts the intent, adding FLAG_ACTIVITY_NEW_TASK when context is not an activity. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Marks the intent as one that should open in a custom tab when a browser supports it. */
    public static void addCustomTabExtras(Context context, Intent intent) {
        intent.putExtra("android.support.customtabs.extra.SESSION", (android.os.Parcelable) null);
    }
}
