package utils;

import android.view.View;
import app.ui.AppHelpers;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Buttons of the "no connection" layout: kind 0 retries (AppHelpers.reloadMainContent: the retry
 * spinner and a fresh load of the visible slot), kind 1 opens the offline publications, kind 2
 * opens the audio playlist.
 */
public final class ConnectionButtonListener implements View.OnClickListener {
    public final MainContentActivity activity;
    public final int kind;

    public ConnectionButtonListener(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                AppHelpers.reloadMainContent(activity);
                break;
            case 1:
                activity.onShown();
                break;
            default:
                activity.onDataRefresh();
                break;
        }
    }
}
