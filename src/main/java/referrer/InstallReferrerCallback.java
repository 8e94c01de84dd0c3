/*
 * Handles the result code of an install-referrer connection. Code 0 reads the referrer details and
 * saves their string form under installReferrerV2. It then caches that string on
 * InstallReferrerHelper and marks installReferrerInfoStored true. Any other code, or a
 * RemoteException while reading, is logged together with the attempt number. In both branches the
 * shared client is then torn down: its state is set to 3, the service is unbound if a connection
 * is held, and the service reference is cleared.
 */
package referrer;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import androidx.datastore.preferences.core.Preferences;

import app.container.AppContainer;

import core.ReferrerServiceConnection;

import app.datastore.DataStoreManager;
import app.datastore.PreferenceKeys;

import app.invalidation.RequestFlags;

import referrerclient.ReferrerClient;

public final class InstallReferrerCallback {
    public final int attempt;
    public InstallReferrerCallback(int attempt) {
        this.attempt = attempt;
    }
    public final void onResponse(int responseCode) {
        int code;
        String message;
        int attempt = this.attempt;
        if (responseCode == 0) {
            try {
                // keeps the checked catch clause valid
                if (false) {
                    throw (RemoteException) null;
                }
                Log.d("InstallReferrer", "connection to InstallReferrer service established");
                ReferrerClient client = InstallReferrerHelper.INSTANCE.getClient();
                String details = InstallReferrerHelper.INSTANCE.buildReferrerString(client.getReferrerDetails());
                DataStoreManager dataStore = AppContainer.app().getDataStoreManager();
                Preferences.Key detailsKey = PreferenceKeys.installReferrerV2;
                Context applicationContext = AppContainer.app().getApplicationContext();
                dataStore.putString(detailsKey, details, applicationContext);
                InstallReferrerHelper.INSTANCE.setCachedReferrer(details);
                DataStoreManager storedFlagStore = AppContainer.app().getDataStoreManager();
                Preferences.Key storedKey = PreferenceKeys.installReferrerInfoStored;
                Context flagContext = AppContainer.app().getApplicationContext();
                // Written last, so the stored flag is set only after the details string has been
                // saved and cached. It is never set when an earlier step throws RemoteException.
                storedFlagStore.putBoolean(storedKey, true, flagContext);
            } catch (RemoteException e) {
                // 1000 is the code logged for a RemoteException, together with its message.
                code = 1000;
                message = e.getMessage();
                InstallReferrerHelper.INSTANCE.logConnectionError(code, message, attempt);
            }
        } else {
            message = null;
            code = responseCode;
            InstallReferrerHelper.INSTANCE.logConnectionError(code, message, attempt);
        }
        try {
            // keeps the checked catch clause valid
            if (false) {
                throw (RemoteException) null;
            }
            ReferrerClient client = InstallReferrerHelper.INSTANCE.getClient();
            client.state = 3;
            // Unbinding only when a connection is held, and then clearing it, keeps a repeated
            // teardown from unbinding twice.
            if (client.serviceConnection != null) {
                RequestFlags.logVerbose("Unbinding from service.");
                ((Context) client.context).unbindService((ReferrerServiceConnection) client.serviceConnection);
                client.serviceConnection = null;
            }
            client.service = null;
        } catch (RemoteException e2) {
            Log.e("InstallReferrer", "RemoteException encountered in InstallReferrerClient callback; Unable to end connection. " + e2);
        }
    }
}
