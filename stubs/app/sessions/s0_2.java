// Stand-in for the session info of the sessions SDK's session-start event.
package app.sessions;

/** What a session-start event tells about the session. */
public final class s0_2 {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long startTimeUs;
    public final za.k dataCollectionStatus;
    public final String installationId;
    public final String installationToken;

    public s0_2(String sessionId, String firstSessionId, int sessionIndex, long startTimeUs, za.k dataCollectionStatus,
                String installationId, String installationToken) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.startTimeUs = startTimeUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.installationId = installationId;
        this.installationToken = installationToken;
    }
}
