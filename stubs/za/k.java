// Stand-in for the data collection status of the sessions SDK's session-start event.
package za;

/** The data collection of performance monitoring and crash reporting, and the sampling rate. */
public final class k {
    public final j_2 performance;
    public final j_2 crashlytics;
    public final double samplingRate;

    public k(j_2 performance, j_2 crashlytics, double samplingRate) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.samplingRate = samplingRate;
    }
}
