// Stand-in for Play services' connection result codes (only SUCCESS is read).
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
