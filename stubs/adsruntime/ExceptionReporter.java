// Stand-in for the ad SDK's exception reporter.
package adsruntime;

import android.util.Log;

/**
 * Reports exceptions caught inside the ad SDK; here they are only logged.
 */
public class ExceptionReporter {
    public void report(String where, Throwable error) {
        Log.w("Ads", "Exception in " + where, error);
    }
}
