/*
 * Maps the two screen broadcasts to widget timer actions sent through DispatchHandler; any other
 * action is ignored.
 */
package screenstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.DispatchHandler;

/**
 * Screen state receiver of the large widget, registered by BraleTorScreenMonitoringService: the
 * widget's update timer stops when the screen turns off and starts again when it turns on.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The platform delivers screen on and off broadcasts only to receivers registered at run
        // time, so this receiver acts only when registered from code.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            DispatchHandler.sendWidgetAction(context, "ACTION_STOP_TIMER");
        }
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            DispatchHandler.sendWidgetAction(context, "ACTION_START_TIMER");
        }
    }
}
