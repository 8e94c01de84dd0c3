/*
 * Registers one network callback for a request and turns its events into constraints states for a
 * listener; the returned block removes that callback again.
 */
package f3;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Shared network callback (API 30+): registers a request and reports to the listener whether the
 * network satisfies it ({@link c_2} when it does, {@link b_2} with reason 7 when it is lost).
 */
public final class h_2 {
    private h_2() {
    }

    /** Registers the listener; the returned block unregisters it again. */
    public static yf.a_2 a(ConnectivityManager connectivityManager, NetworkRequest request, kotlin.jvm.functions.Function1 listener) {
        // Each capability change is checked against the request again, so the listener may see met
        // and not met alternate: c_2 with the capabilities, then b_2(7) once they no longer
        // satisfy the request.
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                listener.invoke(request.canBeSatisfiedBy(capabilities) ? new c_2(capabilities) : new b_2(7));
            }

            @Override
            public void onLost(Network network) {
                listener.invoke(new b_2(7));
            }
        };
        b3.x_2.e().a(l_2.a, "NetworkRequestConstraintController register shared callback");
        // Registration happens after the log line. Unregistering needs this same callback
        // instance, so listening stops only through the block returned below.
        connectivityManager.registerNetworkCallback(request, callback);
        return new yf.a_2() {
            @Override
            public Object a() {
                connectivityManager.unregisterNetworkCallback(callback);
                return kf.p_2.a;
            }
        };
    }
}
