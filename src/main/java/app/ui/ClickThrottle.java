package app.ui;

import java.util.LinkedHashMap;

/**
 * Utility class to prevent issues that can occur when spamming certain actions.
 */
public abstract class ClickThrottle {

    /**
     * Time in milliseconds of the last accepted action, per event type.
     */
    public static final LinkedHashMap<EventType, Long> lastClickTimes = new LinkedHashMap<>();

    /**
     * Checks if the current action should continue processing, allowing one action per type and second.
     */
    public static boolean tryAcquire(
            final EventType eventType
    ) {
        // Uses wall-clock time; if the clock moves backwards, the difference is negative and calls
        // are refused until it passes the stored time plus 1000 ms.
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastClickTimeMillis;
        if (lastClickTimes.containsKey(eventType)) {
            lastClickTimeMillis = ((Number) lastClickTimes.get(eventType)).longValue();
        } else {
            lastClickTimeMillis = 0L;
        }
        // Example: last accepted at 10 000 ms, a call at 10 999 is refused, one at 11 000 is
        // accepted. Refused calls do not update the stored time.
        if (currentTimeMillis - lastClickTimeMillis < 1000L) {
            return false;
        }
        // The map is static and not synchronized, so every call shares one state per event type.
        lastClickTimes.put(eventType, currentTimeMillis);
        return true;
    }
}
