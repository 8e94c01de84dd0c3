package de.tordevo.android.lib.spon.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives screen state broadcasts and starts or stops the widget update timer.
 */
public class MmScreenStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // screen is off - stop auto updater
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Intent stopIntent = new Intent(context, MmWidgetService.class);
            stopIntent.setAction(MmWidgetService.ACTION_STOP_TIMER);
            context.startService(stopIntent);
        }

        // screen is on - start auto updater
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Intent startIntent = new Intent(context, MmWidgetService.class);
            startIntent.setAction(MmWidgetService.ACTION_START_TIMER);
            context.startService(startIntent);
        }
    }
}
