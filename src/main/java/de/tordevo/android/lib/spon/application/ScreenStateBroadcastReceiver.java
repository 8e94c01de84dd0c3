/*
 * Forwards screen-off and screen-on broadcasts to WidgetService as stop-timer and start-timer
 * actions; any other action is ignored.
 */
package de.tordevo.android.lib.spon.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.tordevo.android.lib.spon.widget.WidgetService;

public class ScreenStateBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = ScreenStateBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // startService delivers the action to the service's command handling and starts the
            // service first if it is not running.
            Intent sponWidget = new Intent(context, WidgetService.class);
            sponWidget.setAction(WidgetService.actionStopTimer);
            context.startService(sponWidget);
        }

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Intent sponWidget = new Intent(context, WidgetService.class);
            sponWidget.setAction(WidgetService.actionStartTimer);
            context.startService(sponWidget);
        }
    }
}
