// Stand-in for the session details of the sessions SDK's session-start event.
package app.sessions;

/** A session: its id {@link #a}, the first session's id {@link #b}, its index {@link #c} and start time {@link #d} (µs). */
public final class m0_2 {
    public final String a;
    public final String b;
    public final int c;
    public final long d;

    public m0_2(String sessionId, String firstSessionId, int index, long startTimeUs) {
        this.a = sessionId;
        this.b = firstSessionId;
        this.c = index;
        this.d = startTimeUs;
    }
}
