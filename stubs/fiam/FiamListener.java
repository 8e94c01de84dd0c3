// Stand-in for the in-app messaging SDK's ID listener (the SDK is not available here).
package fiam;

import java.util.concurrent.Executor;

import fiamui.FiamHelper;

/** Hears the in-app messaging ID and hands it to the callback on the executor. */
public final class FiamListener {
    private final Executor executor;
    private final FiamHelper callback;

    public FiamListener(Executor executor, FiamHelper callback) {
        this.executor = executor;
        this.callback = callback;
    }

    /** Passes the ID on to the callback. */
    public void onId(String id) {
        executor.execute(() -> callback.onId(id));
    }
}
