/*
 * Wraps a WorkManager Constraints object so the network request it requires can be read from it.
 */
package b3;

import android.net.NetworkRequest;
import androidx.work.Constraints;

/** The constraints of a work request (WorkManager's Constraints). */
public final class e_2 {
    public final Constraints constraints;

    public e_2(Constraints constraints) {
        this.constraints = constraints;
    }

    /** The network the work needs, or null when it needs none. */
    public NetworkRequest a() {
        // Read from the constraints on every call; nothing is cached here.
        return constraints.getRequiredNetworkRequest();
    }
}
