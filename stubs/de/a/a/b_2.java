// Stand-in for the INFOnline (AGOF) session's start and send calls (obfuscated names as the app
// calls them; the SDK is not available here): a screen's start makes the process's session if there
// is none yet and marks it active; a send hands the kept events on, which drops them.
package de.a.a;

import android.content.Context;

import de.infonline.a.d;

public final class b_2 {
    private b_2() {
    }

    /** A screen came to the front. */
    public static void a(Context context, String offerIdentifier, boolean debug) {
        if (d.a_4 == null) d.a_4 = new d(context.getApplicationContext(), offerIdentifier, debug);
        d.c();
    }

    /** Sends the kept events. */
    public static void a() {
        if (d.a_4 != null) d.a_4.a(true);
    }
}
