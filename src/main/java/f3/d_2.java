/*
 * Undoes a network callback registration. It unregisters only when the registered flag says the
 * registration went through, and returns kf.p_2.a either way.
 */
package f3;

import android.net.ConnectivityManager;

/** Unregisters a network callback, if its registration succeeded. */
public final class d_2 implements yf.a_2 {
    public final zf.p_2 registered;
    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback callback;
    public final int kind;

    public d_2(zf.p_2 registered, ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback, int kind) {
        this.registered = registered;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object a() {
        // When registered.y is false, nothing is called, so a callback that never registered is
        // not passed to unregisterNetworkCallback; the log line is written only on the unregister
        // path.
        if (registered.y) {
            b3.x_2.e().a(l_2.a, "NetworkRequestConstraintController unregister callback");
            connectivityManager.unregisterNetworkCallback(callback);
        }
        return kf.p_2.a;
    }
}
