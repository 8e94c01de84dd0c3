// Stand-in for the session settings record of the sessions SDK (no sessions service here).
package cb;

/** Remote session settings with the time (ms) they were fetched. */
public final class k {
    public final Boolean sessionsEnabled;
    public final Double samplingRate;
    public final Integer sessionTimeoutSeconds;
    public final Integer cacheDurationSeconds;
    public final long fetchTimeMillis;

    public k(Boolean sessionsEnabled, Double samplingRate, Integer sessionTimeoutSeconds, Integer cacheDurationSeconds,
            long fetchTimeMillis) {
        this.sessionsEnabled = sessionsEnabled;
        this.samplingRate = samplingRate;
        this.sessionTimeoutSeconds = sessionTimeoutSeconds;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.fetchTimeMillis = fetchTimeMillis;
    }
}
