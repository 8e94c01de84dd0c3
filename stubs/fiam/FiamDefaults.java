// Stand-in for the in-app messaging SDK's default executors (the SDK is not available here).
package fiam;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The executors the ID listeners use by default. */
public final class FiamDefaults {
    /** Runs tasks on the main thread, where views may be changed. */
    public static final Executor executor = new Executor() {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            mainHandler.post(task);
        }
    };

    private FiamDefaults() {
    }
}
