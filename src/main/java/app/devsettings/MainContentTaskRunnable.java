/*
 * Runs one of three MainContentActivity tasks, chosen by kind. Kind 0 builds the first account
 * linking dialog for the current URL. Kind 1 restores a saved vertical scroll offset in the active
 * WebView and then clears the saved state, and any other kind dismisses the banner.
 */
package app.devsettings;

import android.text.Spanned;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;

import app.ui.UrlHelper;
import app.ui.AppHelpers;
import app.html.HtmlUtils;
import app.account.LinkAccountClickListener;
import app.jalnetor.WebViewSlot;
import app.banner.BannerManager;

/**
 * General runnable to asynchronously perform actions.
 * {@see MainContentActivity}
 */
public final class MainContentTaskRunnable implements Runnable {

    /**
     * 0 is the link account dialog, 1 the scroll restore, and any other value the banner
     * dismissal.
     */
    public final int kind;

    public final MainContentActivity activity;

    public MainContentTaskRunnable(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        final MainContentActivity activity = this.activity;

        switch (kind) {
            case 0:
                // The URL is taken once and passed to both button listeners, kind 1 for the
                // positive button and kind 2 for the negative one, so both act on the page current
                // when the dialog was built.
                final String url = UrlHelper.getUrlOrCurrent(activity, null);
                y7.b_2 builder = new y7.b_2(activity);
                final String title = activity.getString(R.string.premium_link_account_dialog_step01_title);
                final Spanned message = HtmlUtils.fromHtml(activity.getString(R.string.premium_link_account_dialog_step01_message));
                j.b_2 params = (j.b_2) builder.A;
                // The title, the HTML message and flag m are written to the builder's A object
                // before g() creates the dialog that gets styled.
                params.d = title;
                params.f = message;
                params.m = false;
                builder.C(R.string.premium_link_account_dialog_step01_positive_button_text, new LinkAccountClickListener(activity, url, 1));
                builder.A(R.string.premium_link_account_dialog_step01_negative_button_text, new LinkAccountClickListener(activity, url, 2));
                AppHelpers.styleAlertDialog(builder.g());
                break;
            case 1:
                final WebViewSlot slot = activity.currentWebViewInstance;
                // jobCounter serves as the vertical scroll offset. It is applied only when a slot
                // was saved and the controller still reports that slot as visible.
                if (slot != null && activity.webViewController.isSlotVisible(activity, slot)) {
                    activity.webViewController.getActiveWebView(activity).scrollTo(0, activity.jobCounter);
                }
                // Both values are cleared whether or not a scroll happened, so a later run with
                // nothing newly saved does nothing.
                activity.currentWebViewInstance = null;
                activity.jobCounter = 0;
                break;
            default:
                BannerManager.dismissBanner(activity, true);
                break;
        }
    }

}
