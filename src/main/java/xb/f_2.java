/*
 * Fetches the stored install-referrer details through the helper's singleton, behind one shared
 * instance; the caller's continuation is passed straight through and the helper's result is
 * returned unchanged.
 */
package xb;

import referrer.InstallReferrerHelper;

/** The install referrer source that the page's tracking reads ({@link InstallReferrerHelper}). */
public final class f_2 {
    /** The shared source. */
    public static final f_2 a = new f_2();

    private f_2() {
    }

    /** The stored referrer details, read once ({@link InstallReferrerHelper#fetchReferrer}). */
    public Object b(of.c_2 continuation) {
        return InstallReferrerHelper.INSTANCE.fetchReferrer(continuation);
    }
}
