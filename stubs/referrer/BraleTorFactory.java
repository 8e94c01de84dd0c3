// Stand-in for the install referrer client's scope holder (the Play install referrer service is not available here).
package referrer;

/**
 * Holds the coroutine scope in which the install referrer lookup runs: background threads and a
 * supervisor job, so a failed lookup does not cancel anything else.
 */
public final class BraleTorFactory {
    /** Scope of the install referrer lookup. */
    public static final pg.c_2 scope = kg.w_2.b(o3.a_2.x(rg.d_2.A, kg.w_2.d()));

    private BraleTorFactory() {
    }
}
