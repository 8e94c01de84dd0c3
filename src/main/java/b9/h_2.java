/*
 * Runs one of several jobs chosen by kind. Here only kind 24 acts: it asks the messaging instance
 * for a token and hands either the token or the failure to the token source.
 */
package b9;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A task whose kind picks what it runs with its two arguments. Kind 24 fetches the push device
 * token from the messaging front (first) and completes the token source (second, a
 * {@link j7.g_2}) with the token or the failure.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public h_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Any other kind returns at once, and the two arguments are never touched.
        if (kind != 24) {
            return;
        }
        // This cast sits outside the try, so a second argument of the wrong type throws out of run
        // instead of being reported to the source.
        j7.g_2 tokenSource = (j7.g_2) second;
        try {
            // A first argument that is not a FirebaseMessaging fails inside the try, so that
            // failure also goes to the token source.
            tokenSource.d(((FirebaseMessaging) first).a());
        } catch (Exception e) {
            // Any exception from fetching or delivering the token goes to the source's task, so
            // the waiter sees the failure rather than run throwing.
            tokenSource.a.trySetException(e);
        }
    }
}
