// Stands in for the Play install referrer library's service connection, which no registry here serves.
package core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import referrer.InstallReferrerCallback;
import referrerclient.ReferrerClient;

/** Keeps the bound service on the client and reports the connection (code 0) to the callback. */
public final class ReferrerServiceConnection implements ServiceConnection {
    private final ReferrerClient client;
    private final InstallReferrerCallback callback;

    public ReferrerServiceConnection(ReferrerClient client, InstallReferrerCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.service = IGetInstallReferrerService.asInterface(binder);
        client.state = 2;
        callback.onResponse(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The callback is not told here, unlike the install referrer library, which reports the
        // lost connection to its listener.
        client.service = null;
        client.state = 0;
    }
}
