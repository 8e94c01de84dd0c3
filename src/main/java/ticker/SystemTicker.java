/*
 * Nanosecond time source; only differences between reads are meaningful.
 */
package ticker;

/**
 * Time source in nanoseconds; DEFAULT reads System.nanoTime.
 */
public class SystemTicker {
    /**
     * One shared instance; the class keeps no state.
     */
    public static final SystemTicker DEFAULT = new SystemTicker();

    /** Current time in nanoseconds from an arbitrary origin. */
    public long read() {
        return System.nanoTime();
    }
}
