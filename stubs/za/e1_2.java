// Stand-in for the clock of the sessions SDK.
package za;

/** A reading of the wall clock: {@link #c} is the time in milliseconds. */
public final class e1_2 {
    public final long c;

    private e1_2(long timeMillis) {
        this.c = timeMillis;
    }

    /** The current time. */
    public static e1_2 a() {
        return new e1_2(System.currentTimeMillis());
    }
}
