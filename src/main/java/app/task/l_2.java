/*
 * Runnable that carries two arguments for a call picked by kind. Because default shares the case
 * with 18, every kind takes the typeface path.
 */
package app.task;

import android.graphics.Typeface;

/**
 * A deferred call bound to its arguments; kind selects the call. Kind 18 delivers a loaded
 * typeface to its callback.
 */
public class l_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public l_2(int kind, Object first, Object second, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
            default:
                ((ee.d_2) first).onTypefaceRetrieved((Typeface) second);
                return;
        }
    }
}
