// Stand-in for the Play Billing client's call that shows in-app messages.
package app.core;

import android.app.Activity;
import android.os.Bundle;
import app.support2.InAppMessageReceiver;
import app.support2.PlayBillingClient;
import java.util.concurrent.Callable;

/** Asks the store to show in-app messages; without a store the receiver is told "nothing shown" (0). */
public final class ShowInAppMessagesTask implements Callable<Object> {
    public final PlayBillingClient client;
    public final Bundle params;
    public final Activity activity;
    public final InAppMessageReceiver receiver;

    public ShowInAppMessagesTask(PlayBillingClient client, Bundle params, Activity activity, InAppMessageReceiver receiver) {
        this.client = client;
        this.params = params;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public Object call() {
        // params and activity are ignored; Play Billing forwards them to the Play Store instead.
        receiver.send(0, null);
        return null;
    }
}
