/*
 * Package-private holder for calls that need API 28, so callers must check the SDK level first.
 */
package app.web.compat;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls that exist from API 28 on.
 */
final class ApiLevel28 {
    private ApiLevel28() {
    }

    /** A Handler whose messages are asynchronous (not held back by sync barriers). */
    static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
