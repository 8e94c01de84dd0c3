/*
 * Polling helpers for tests: one retries starting the back end until its fixed port binds, and the
 * other runs main-looper work until a condition holds.
 */
package de.tordevo.android.lib.spon;

import static org.junit.Assert.fail;

import backend.BackendServer;
import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** What the older generation's job tests wait for: the back end's port, and a condition on the main looper. */
final class Waits {
    private Waits() {}

    /** Starts the back end's stand-in on home_url's port, which another run on this machine may hold for a while. */
    static BackendServer startBackend(File folder) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(folder, BackendServer.PORT);
            } catch (BindException e) {
                // Other exceptions pass straight out. The 3001st bind failure is rethrown, after
                // 3000 sleeps of 100 ms, which is about five minutes.
                if (i == 3000) throw e;
                Thread.sleep(100);
            }
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            // Idling runs the tasks posted to the main looper before each check, so work they
            // finish is visible to the condition. 1500 rounds of 10 ms give about 15 seconds.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("no " + what);
    }
}
