/*
 * Static helpers. L rethrows failed results, j hands resource closing to app.io.ConnectivityUtils
 * with a known cause, and x reads the device's default WebView user agent.
 */
package x2;

import android.content.Context;
import android.webkit.WebSettings;
import kotlin.ResultKt;

/**
 * Result helpers used by the coroutine state machines, and the app's HTTP User-Agent.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * throwOnFailure: rethrows the exception when the resumed result is a failure (a real
     * kotlin.Result failure or a {@link kf.g_2}); does nothing for a value.
     */
    public static void L(Object result) {
        // A kf.g_2 result is checked first and its y throwable is rethrown as it is; every other
        // result goes to ResultKt.throwOnFailure.
        if (result instanceof kf.g_2) {
            throw sneaky(((kf.g_2) result).y);
        }
        ResultKt.throwOnFailure(result);
    }

    /** closeFinally: closes the resource after the block, keeping cause as the failure (app.io.ConnectivityUtils). */
    public static void j(java.io.Closeable closeable, Throwable cause) {
        app.io.ConnectivityUtils.closeFinally(closeable, cause);
    }

    /** The User-Agent the app sends on its own HTTP requests: the device's default web user agent. */
    public static String x(Context context) {
        // Needs only a Context, not a WebView instance.
        return WebSettings.getDefaultUserAgent(context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable exception) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without declaring it. Callers
        // write throw sneaky(...) even though the method never returns.
        throw (T) exception;
    }
}
