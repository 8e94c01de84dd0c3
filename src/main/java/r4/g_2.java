/*
 * Singleton that passes the context and PlayServicesChecker.MIN_VERSION_CODE to
 * PlayServicesAvailability and returns the status code it gives back.
 */
package r4;

import android.content.Context;

import playservices.PlayServicesAvailability;
import playservices.PlayServicesChecker;

/** Play services availability (GoogleApiAvailability), checked through the package manager. */
public final class g_2 {
    /**
     * Created when the class loads; the class holds no state, so one shared instance serves every
     * caller.
     */
    private static final g_2 INSTANCE = new g_2();

    private g_2() {
    }

    /** The one instance. */
    public static g_2 n() {
        return INSTANCE;
    }

    /** 0 when the services are installed, enabled and new enough, else the error code. */
    public int g(Context context) {
        return PlayServicesAvailability.INSTANCE.checkAvailability(context, PlayServicesChecker.MIN_VERSION_CODE);
    }
}
