/*
 * State of a cascading menu popup: a main-thread handler and the list of open menus.
 */
package p;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading menu popup: D posts its delayed actions, F lists its open menus (d_2) in order.
 */
public class e_2 {
    /**
     * Bound to the main looper, so posted actions run on the UI thread.
     */
    public final Handler D = new Handler(Looper.getMainLooper());
    public final ArrayList<d_2> F = new ArrayList<>();
}
