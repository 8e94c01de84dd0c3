/*
 * Loops while holding the shared WatchdogTimeout lock, taking the next expired timeout from
 * WidgetUpdater.takeNextSegment. After releasing the lock, it fires that timeout. The thread ends
 * when the call hands back WatchdogTimeout.head, and it clears head first.
 */
package worker;

import app.core.WidgetUpdater;
import stream.WatchdogTimeout;

/**
 * The watchdog thread: takes expired timeouts from the shared heap and fires them, and stops
 * once the heap has stayed empty for the idle timeout.
 */
public final class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            WatchdogTimeout expired;
            WatchdogTimeout.lock.lock();
            try {
                expired = WidgetUpdater.takeNextSegment();
                if (expired == WatchdogTimeout.head) {
                    WatchdogTimeout.head = null;
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting just starts the next round; the finally block still
                // releases the lock.
                continue;
            } finally {
                WatchdogTimeout.lock.unlock();
            }
            if (expired != null) {
                // timedOut runs outside the lock, so a slow handler does not hold up other users
                // of the lock. A null result simply loops again.
                expired.timedOut();
            }
        }
    }
}
