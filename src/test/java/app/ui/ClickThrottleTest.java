/*
 * Checks that the throttle allows one action per event type per second, with the times kept per
 * type in a static map.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {
    @Test
    public void allowsOneActionPerTypeAndSecond() {
        // The map is static, so it is cleared first to drop times left by other tests.
        ClickThrottle.lastClickTimes.clear();
        assertTrue(ClickThrottle.tryAcquire(EventType.AUDIO));
        assertFalse(ClickThrottle.tryAcquire(EventType.AUDIO));
        assertTrue(ClickThrottle.tryAcquire(EventType.SHOW_DIALOG));

        // Backdating AUDIO by 1000 ms is enough for it to pass again.
        ClickThrottle.lastClickTimes.put(EventType.AUDIO, System.currentTimeMillis() - 1000L);
        assertTrue(ClickThrottle.tryAcquire(EventType.AUDIO));
    }
}
