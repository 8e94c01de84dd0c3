// Stand-in for the data-transport runtime's startup work.
package startup;

/**
 * The runtime's startup work, run once on executor (an Executor): reschedule the events that were
 * stored but not yet sent. Events are kept in memory here, so none survive a restart; run only
 * records that the work has been done.
 */
public class StartupInitializer implements Runnable {
    public final Object executor;
    public volatile boolean started;

    public StartupInitializer(Object executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        started = true;
    }
}
