/*
 * Blocking helper for reading a future's result.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Results of finished futures. */
public final class FutureResults {
    private FutureResults() {
    }

    /** The future's value, waiting through interrupts, which are restored on the thread afterwards. */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            // An interrupt does not end the wait: get is retried. The finally block restores the
            // interrupt flag once, whether get returned or threw.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
