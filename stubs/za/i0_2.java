// Stand-in for the stored session data of the sessions SDK.
package za;

/** The current session {@link #a} and when the app went to the background (ms, or null). */
public final class i0_2 {
    public final j0_2 a;
    public final Long backgroundTime;
    public final Object processData;

    public i0_2(j0_2 session, Long backgroundTime, Object processData) {
        this.a = session;
        this.backgroundTime = backgroundTime;
        this.processData = processData;
    }

    /** A copy; the values whose bit is set in mask (1 session, 2 background time, 4 process data) are taken from data. */
    public static i0_2 a(i0_2 data, j0_2 session, Long backgroundTime, Object processData, int mask) {
        return new i0_2((mask & 1) != 0 ? data.a : session, (mask & 2) != 0 ? data.backgroundTime : backgroundTime,
                (mask & 4) != 0 ? data.processData : processData);
    }
}
