// Stand-in for the crash-reporting SDK's controller.
package h9;



import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Crash-report controller: m sends stored reports, e holds the background executor (a). No
 * reports are stored here, so each send completes at once with nothing sent.
 */
public class n_2 {
    public final Sender m = new Sender();
    public final Worker e = new Worker();

    /** Task that ends when reports left from earlier runs have been handled. */
    public static j7.n_2 a(n_2 controller) {
        j7.n_2 task = new j7.n_2();
        task.setValue(null);
        return task;
    }

    /** Sends stored reports. */
    public static class Sender {
        /** Sends the stored reports of the session (null for all) on the executor; gives the count sent. */
        public j7.n_2 g(String sessionId, Executor executor) {
            j7.n_2 task = new j7.n_2();
            task.setValue(0);
            return task;
        }
    }

    /** The controller's background worker; a is its executor. */
    public static class Worker {
        public final Executor a = Executors.newSingleThreadExecutor();
    }
}
