// Stands in for the Play install referrer library's client, which no registry here serves.
package referrerclient;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import core.ReferrerServiceConnection;

import referrerdetails.ReferrerBundle;

/**
 * The client's connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. The app's
 * connector binds the Play Store's service and keeps the connection and service here.
 */
public final class ReferrerClient {
    public final Context context;
    public int state;
    public ReferrerServiceConnection serviceConnection;
    public IGetInstallReferrerService service;

    public ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Asks the connected service for this package's referrer details. */
    public ReferrerBundle getReferrerDetails() throws RemoteException {
        if (state != 2 || service == null || serviceConnection == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle request = new Bundle();
        request.putString("package_name", context.getPackageName());
        return new ReferrerBundle(service.getInstallReferrer(request));
    }
}
