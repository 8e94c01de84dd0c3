/*
 * A static helper that turns stored capability and transport arrays into the work library's
 * NetworkRequestCompat by first building a platform request from them.
 */
package app.arrays;

import androidx.work.impl.utils.NetworkRequest28;
import androidx.work.impl.utils.NetworkRequestCompat;

/**
 * Builds the work library's network request wrapper from stored capability and transport arrays.
 */
public final class IntArrays {
    private IntArrays() {
    }

    /** Returns a request that needs every given capability and allows any given transport. */
    public static NetworkRequestCompat fromArrays(int[] capabilities, int[] transports) {
        return new NetworkRequestCompat(NetworkRequest28.createNetworkRequest(capabilities, transports));
    }
}
