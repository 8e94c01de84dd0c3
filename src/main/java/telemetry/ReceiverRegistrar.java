/*
 * Registers a broadcast receiver, picking the registration call by the device's API level.
 */
package telemetry;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.support2.AppPreferences;

import android.content.BroadcastReceiver;

public abstract class ReceiverRegistrar extends AppPreferences {
    /**
     * Register receiver with an intent filter, ensuring backward and forward compatibility.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above the receiver is registered with the RECEIVER_EXPORTED flag. Lower
        // levels use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Build.VERSION.SDK_INT >= 33 ? Context.RECEIVER_EXPORTED : 0);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
