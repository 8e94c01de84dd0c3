/*
 * One click listener class for several MainContentActivity actions. The ui value fixed at
 * construction picks the action: 0 reloads the main content through AppHelpers, 1 calls onShown,
 * and any other value, negative ones included, calls dismiss.
 */
package app.ui;

import android.view.View;

import de.tordevo.android.app.spon.activities.MainContentActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final int ui;
    public final MainContentActivity activity;

    public NavigationClickListener(MainContentActivity activity, int ui) {
        this.ui = ui;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.ui) {
            case 0:
                MainContentActivity activity = this.activity;
                AppHelpers.reloadMainContent(activity);
                return;
            case 1:
                this.activity.onShown();
                return;
            default:
                this.activity.dismiss();
                return;
        }
    }
}
