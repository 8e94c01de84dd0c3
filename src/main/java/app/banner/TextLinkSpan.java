/*
 * Underlined span that, when tapped, closes its banner, asks the host to refresh banners and then
 * opens linkText and linkUrl through the host.
 */
package app.banner;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.activity.HostScreen;

public final class TextLinkSpan extends ClickableSpan {
    public final NotificationBanner banner;
    public final HostScreen listener;
    public final String linkText;
    public final String linkUrl;

    public TextLinkSpan(NotificationBanner banner, HostScreen listener, String linkText, String linkUrl) {
        this.banner = banner;
        this.listener = listener;
        this.linkText = linkText;
        this.linkUrl = linkUrl;
    }

    @Override
    public final void onClick(View widget) {
        NotificationBanner notificationBanner = this.banner;
        notificationBanner.dismiss();
        // The host must implement BannerListener; refresh is requested before the link is opened.
        BannerListener bannerListener = (BannerListener) this.listener;
        bannerListener.handleAction(BannerAction.REFRESH_BANNERS);
        bannerListener.openLink(this.linkText, this.linkUrl);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The underline is forced on top of the default link style.
        ds.setUnderlineText(true);
    }
}
