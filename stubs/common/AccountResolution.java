// Stand-in for the Play services account-resolution response.
package common;

import android.os.IBinder;

import connection.ConnectResult;

/**
 * Result of resolving the account: its connection result and the account accessor's binder.
 */
public class AccountResolution {
    public final ConnectResult connectionResult;
    public final IBinder accessorBinder;

    public AccountResolution(ConnectResult connectionResult, IBinder accessorBinder) {
        this.connectionResult = connectionResult;
        this.accessorBinder = accessorBinder;
    }
}
