/*
 * Receives in-app message results through the given Handler, ignores a null bundle, and otherwise
 * reads the response code (default 0) and the purchase token.
 */
package app.support2;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/** Receives in-app message results. */
public final class BillingResultReceiver extends ResultReceiver {

    public BillingResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int i, Bundle resultData) {
        if (resultData == null) {
            return;
        }
        resultData.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0);
        resultData.getString("IN_APP_MESSAGE_PURCHASE_TOKEN");
    }
}
