/*
 * Static helpers: an Executor that hands every task to the main looper, and a null check that
 * returns its argument so it can be used inline.
 */
package r4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Image loading helpers: a runs tasks on the main thread, c checks arguments.
 */
public final class f_2 {
    /** Posts each task to the main thread. */
    public static final Executor a = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            // Always posts, even when already on the main thread, so a task runs on a later pass
            // of the looper and never inside execute.
            handler.post(task);
        }
    };

    private f_2() {
    }

    /** Fails with the message when the value is null. */
    public static Object c(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
