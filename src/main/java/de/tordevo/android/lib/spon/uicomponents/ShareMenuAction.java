/*
 * Builds a plain-text share intent from the page config that the screen sets on it, and opens the
 * system chooser for it.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.content.Intent;
import android.view.View;

import androidx.core.view.ActionProvider;

import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.application.UrlUtils;

/** The share item of the web screen: shares the page's title and address through the system's chooser. */
public class ShareMenuAction extends ActionProvider {
    private final SponWebViewActivity activity;
    /**
     * Set from outside for the page in front. While it is null, sharing does nothing.
     */
    public PageHeaderConfig pageContext = null;

    public ShareMenuAction(SponWebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        share();
        return true;
    }

    public void share() {
        if (pageContext == null) return;
        // The share path wins over webUrl. If both are null, the page's own url is sent
        // unresolved.
        String path = pageContext.socialMediaShareUrlPath != null ? pageContext.socialMediaShareUrlPath : pageContext.webUrl;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, pageContext.socialMediaTitle != null ? pageContext.socialMediaTitle : pageContext.title)
                .putExtra(Intent.EXTRA_TEXT, path != null ? UrlUtils.resolveUrl(path) : pageContext.url);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
