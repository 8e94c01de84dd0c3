// Stand-in for the ad SDK's runtime singleton (error reporter).
package adsruntime;

/**
 * Runtime services of the ad SDK used by the signal generator.
 */
public final class AdsRuntime {
    /** The single runtime instance. */
    public static final AdsRuntime instance = new AdsRuntime();

    /** Receives errors caught inside the ad SDK. */
    public final ExceptionReporter errorReporter = new ExceptionReporter();
}
