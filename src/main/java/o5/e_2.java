/*
 * Logs call outcomes through one Recorder per instance, F, which is built when the instance is
 * created.
 */
package o5;

import android.util.Log;

/**
 * Client telemetry: F records the outcome of calls (code and elapsed milliseconds).
 */
public class e_2 {
    public final Recorder F = new Recorder();

    /** Records call outcomes in the log. */
    public static class Recorder {
        public void e(int code, long elapsedMs, Object first, Object second, String detail) {
            // Only the code, the elapsed time and the detail reach the log; first and second are
            // accepted but not written.
            Log.d("Telemetry", "code " + code + " after " + elapsedMs + " ms: " + detail);
        }

        public void b(int code, long elapsedMs) {
            Log.d("Telemetry", "code " + code + " after " + elapsedMs + " ms");
        }
    }
}
