// Stand-in for the session details of the sessions SDK.
package za;

/** A session: its id {@link #a} and its index among the sessions of this app run. */
public final class j0_2 {
    public final String a;
    public final int index;

    public j0_2(String sessionId, int index) {
        this.a = sessionId;
        this.index = index;
    }
}
