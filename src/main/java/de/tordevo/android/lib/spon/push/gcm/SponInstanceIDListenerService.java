/*
 * When the instance ID token is refreshed, runs the superclass handling and then has
 * PushTokenManager refresh the push token.
 */
package de.tordevo.android.lib.spon.push.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class SponInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = SponInstanceIDListenerService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        PushTokenManager.refreshToken();
    }

}
