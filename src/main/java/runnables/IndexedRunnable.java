/*
 * A tagged task: run() checks the kind and, for kind 20, casts its two arguments and hands the
 * token over.
 */
package runnables;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * A task whose kind picks what it runs with its two arguments. Kind 20 hands a media session
 * token (second) to the media browser service held by a browser implementation (first).
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (kind == 20) {
            // Both casts throw ClassCastException if the arguments do not match kind 20's types,
            // so whoever builds the task must pair the kind with matching arguments.
            r1.m_2 service = (r1.m_2) ((r1.l0_2) first).C;
            service.setSessionToken((MediaSessionCompat.Token) second);
        }
    }
}
