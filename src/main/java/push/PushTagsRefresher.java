package push;

import android.util.Log;

/**
 * Follow-up of the push workers (token refresh, tag refresh and tag registration): when one did
 * not finish in time, that is recorded so that the registration is repeated the next time.
 */
public final class PushTagsRefresher {
    /** Set when a push registration ran out of time. */
    public static volatile boolean refreshPending;

    private PushTagsRefresher() {
    }

    /** Records that a push registration timed out, so that it is repeated later. */
    public static void onTimeout() {
        Log.d("FCM_LOGGING", "push registration timed out, will be repeated");
        refreshPending = true;
    }
}
