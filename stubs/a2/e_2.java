// Stand-in for the start-up call of a third-party SDK made from Application.onCreate (such SDKs are not available here).
package a2;

import android.content.Context;

/**
 * Start-up hook called once by the application after its properties are loaded; no SDK is
 * bundled in this build, so there is nothing to start.
 */
public final class e_2 {
    private e_2() {
    }

    /** Called with the application context once at start-up. */
    public static void c(Context context) {
    }
}
