package app.http.util;

/**
 * Checks timeout values for the HTTP client.
 */
public final class Durations {
    private Durations() {
    }

    /**
     * Returns millis when it can be used as a connection timeout: not negative and at most
     * Integer.MAX_VALUE. Otherwise throws IllegalArgumentException. 0 means no timeout.
     */
    public static long checkDuration(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large");
        }
        return millis;
    }
}
