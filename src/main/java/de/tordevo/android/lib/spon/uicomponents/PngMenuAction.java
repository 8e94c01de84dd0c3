/*
 * Menu action that passes a pick of its item to the web screen as a request to download the
 * current page's package.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.view.View;

import androidx.core.view.ActionProvider;

import de.tordevo.android.lib.spon.activities.SponWebViewActivity;

/** The Pack'n'Go item of the web screen: downloads the page's package. */
public class PngMenuAction extends ActionProvider {
    private final SponWebViewActivity activity;

    public PngMenuAction(SponWebViewActivity activity) {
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
        activity.onPngDownloadRequested();
        // Reports the pick as handled.
        return true;
    }
}
