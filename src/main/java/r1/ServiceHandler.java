/*
 * Binds a Handler to the main looper, so b runs a task inline when called on the main thread and
 * queues it from any other thread.
 */
package r1;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of a media browser service: runs work at once when already on its
 * thread, and posts it otherwise.
 */
public final class ServiceHandler extends Handler {

    public ServiceHandler() {
        super(Looper.getMainLooper());
    }

    /** Runs the task now when called on this handler's thread, else posts it. */
    public final void b(Runnable task) {
        // A caller already on the main thread sees the task finish before b returns.
        if (Thread.currentThread() == getLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }
}
