package telemetry;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import preferences.AppPreferences;

import receivers.AppReceiver;

public abstract class ReceiverRegistrar extends AppPreferences {
    /**
     * Register receiver with an intent filter, ensuring backward and forward compatibility.
     */
    public static void registerReceiverCompat(Context context, AppReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Build.VERSION.SDK_INT >= 33 ? Context.RECEIVER_EXPORTED : 0);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
