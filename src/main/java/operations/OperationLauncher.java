/*
 * Hands an operation to an executor after logging its name.
 */
package operations;

import android.util.Log;

import java.util.concurrent.Executor;

/** Starts a named WorkScheduler operation on an executor. */
public final class OperationLauncher {
    private OperationLauncher() {
    }

    /** Runs the operation on the executor; the name is only logged (there is no tracer here). */
    public static void launchOperation(Object tracer, String name, Executor executor, Runnable operation) {
        Log.d("OperationLauncher", "running " + name);
        // When and on which thread the operation runs is up to the executor. This returns without
        // waiting, and if the executor rejects the task, that reaches the caller.
        executor.execute(operation);
    }
}
