package ui;

import android.app.Activity;

/**
 * Edge-to-edge window setup for screens that are not app-compat activities.
 */
public final class EdgeToEdgeHelper {
    /**
     * Gives the activity's scrim views their inset listeners; the bottom scrim only when asked.
     * The activity must already hold the scrim views.
     */
    public void applyEdgeToEdge(Activity activity, boolean applyBottomScrim) {
        app.ui.EdgeToEdgeHelper.applyScrims(activity, applyBottomScrim);
    }
}
