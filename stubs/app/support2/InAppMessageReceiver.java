// Stand-in for the Play Billing client's in-app message result receiver.
package app.support2;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

/** Receives the outcome of showing in-app messages; the app only logs it. */
public final class InAppMessageReceiver extends ResultReceiver {
    public InAppMessageReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Only logs; Play Billing's receiver notifies the app's listener.
        Log.d("BillingClient", "in-app messages result: " + resultCode);
    }
}
