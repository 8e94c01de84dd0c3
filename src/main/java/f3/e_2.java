/*
 * Holds the ConnectivityManager that network request constraints are checked through.
 */
package f3;

import android.net.ConnectivityManager;

/** Constraint controller for a network request: watches the network through {@link #a}. */
public final class e_2 {
    public final ConnectivityManager a;

    public e_2(ConnectivityManager connectivityManager) {
        this.a = connectivityManager;
    }
}
