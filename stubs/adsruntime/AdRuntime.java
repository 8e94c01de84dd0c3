// Stand-in for the ad SDK's runtime singleton (exception reporter and clock).
package adsruntime;

/**
 * Runtime services of the ad SDK: where exceptions are reported and the clock it reads.
 */
public final class AdRuntime {
    /** The single runtime instance. */
    public static final AdRuntime instance = new AdRuntime();

    /** Receives exceptions caught inside the ad SDK. */
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    /** The clock; times come from System and SystemClock. */
    public final Object clock = new Object();
}
