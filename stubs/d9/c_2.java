// Stand-in for the crash reporting SDK's reporter (no crash reporting service is available here).
package d9;

import android.util.Log;

/**
 * Reports caught exceptions; without a crash reporting service they are only logged.
 */
public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    /** The reporter. */
    public static c_2 a() {
        return INSTANCE;
    }

    /** Records a breadcrumb message for later reports (logged at info level). */
    public final void b(String message) {
        Log.i("CrashReport", message);
    }

    /** Records a caught exception (logged at error level). */
    public final void c(Throwable throwable) {
        Log.e("CrashReport", "non-fatal exception", throwable);
    }
}
