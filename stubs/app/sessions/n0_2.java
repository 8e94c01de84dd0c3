// Stand-in for the session-start event of the sessions SDK.
package app.sessions;

/** A session-start event: the session's info and the app's. */
public final class n0_2 {
    public final s0_2 sessionInfo;
    public final o0_2 applicationInfo;

    public n0_2(s0_2 sessionInfo, o0_2 applicationInfo) {
        this.sessionInfo = sessionInfo;
        this.applicationInfo = applicationInfo;
    }
}
