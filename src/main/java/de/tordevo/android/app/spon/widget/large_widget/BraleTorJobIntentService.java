/*
 * Runs work that was queued for the large widget on the job service's worker thread. The intent's
 * action selects one method of the controller singleton. The controller is fetched with the
 * application context rather than this short-lived service. Intents without an action, and actions
 * not listed here, are dropped without effect.
 */
package de.tordevo.android.app.spon.widget.large_widget;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.widget.large.BraleTorController;

/**
 * Runs the large widget's actions on a background thread against the controller singleton.
 */
public final class BraleTorJobIntentService extends JobIntentService {
    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        BraleTorController controller = BraleTorController.getInstance(getApplicationContext());
        switch (action) {
            // The plain load passes false to updateData, and the FORCE variant passes true.
            case "ACTION_LOAD_DATA":
                controller.updateData(false);
                break;
            case "ACTION_LOAD_DATA_FORCE":
                controller.updateData(true);
                break;
            case "ACTION_RESET_WIDGETS":
                controller.refreshWidgets();
                break;
            case "ACTION_START_TIMER":
                controller.startTimer();
                break;
            case "ACTION_STOP_TIMER":
                controller.stopTimer();
                break;
            default:
                break;
        }
    }
}
