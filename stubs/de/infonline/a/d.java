// Stand-in for the INFOnline (AGOF) measurement session (obfuscated names as the app calls them;
// the SDK is not available here): it runs its work on its own thread, keeps the events it is
// given and sends nothing.
package de.infonline.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public class d {
    /** The process's session, once created. */
    public static d a_4;

    public final HandlerThread h = new HandlerThread("IOLSession");
    final String offerIdentifier;
    final boolean debug;
    boolean active;
    final List<String> events = new ArrayList<>();
    private Handler handler;

    public d(Context context, String offerIdentifier, boolean debug) {
        this.offerIdentifier = offerIdentifier;
        this.debug = debug;
    }

    public static d a() {
        return a_4;
    }

    /** Runs work on the session's thread. */
    public synchronized void a(Runnable work) {
        if (handler == null) handler = new Handler(h.getLooper());
        handler.post(work);
    }

    /** Starts measuring. */
    public void e() {
        active = true;
    }

    /** Hands the kept events on (none leave this machine): they are dropped. */
    public synchronized void a(boolean force) {
        events.clear();
    }

    /** The app comes to the foreground. */
    public static void c() {
        if (a_4 != null) a_4.active = true;
    }

    /** The app goes to the background. */
    public static void d() {
        if (a_4 != null) a_4.active = false;
    }

    synchronized void record(String event) {
        if (active) events.add(event);
    }
}
