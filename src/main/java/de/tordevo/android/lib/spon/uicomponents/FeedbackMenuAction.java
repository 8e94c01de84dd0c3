/*
 * Menu action that, when its item is picked, asks the web screen it was made for to start the
 * feedback message.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.view.View;

import androidx.core.view.ActionProvider;

import de.tordevo.android.lib.spon.activities.SponWebViewActivity;

/** The feedback item of the web screen: writes to the editorial team. */
public class FeedbackMenuAction extends ActionProvider {
    private final SponWebViewActivity activity;

    public FeedbackMenuAction(SponWebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateActionView() {
        // Supplies no custom action view for the item.
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        activity.onSendFeedback();
        // True marks the pick as handled.
        return true;
    }
}
