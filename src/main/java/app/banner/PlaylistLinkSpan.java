/*
 * Clickable, underlined span for banner text whose kind picks what the host is told after the
 * banner is dismissed. Kind 0 sends the offline library action, kind 1 the playlist action, and
 * any other value refreshes banners and then reports the dismissal.
 */
package app.banner;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.activity.HostScreen;

public final class PlaylistLinkSpan extends ClickableSpan {
    // 0: offline library link, 1: playlist link, otherwise: refresh and dismiss.
    public final int kind;
    public final NotificationBanner banner;
    public final HostScreen host;

    public PlaylistLinkSpan(NotificationBanner notificationBanner, HostScreen hostScreen, int kind) {
        this.kind = kind;
        this.banner = notificationBanner;
        this.host = hostScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NotificationBanner notificationBanner = this.banner;
                // Each kind dismisses the banner before calling the host, so the host acts with
                // the popup already closed.
                notificationBanner.dismiss();
                ((BannerListener) this.host).handleAction(BannerAction.NAVIGATE_TO_OFFLINE_LIBRARY);
                return;
            case 1:
                NotificationBanner notificationBanner2 = this.banner;
                notificationBanner2.dismiss();
                ((BannerListener) this.host).handleAction(BannerAction.OPEN_PLAYLIST);
                return;
            default:
                NotificationBanner notificationBanner3 = this.banner;
                notificationBanner3.dismiss();
                BannerListener bannerListener = (BannerListener) this.host;
                // Refresh is requested before onDismissed is reported.
                bannerListener.handleAction(BannerAction.REFRESH_BANNERS);
                bannerListener.onDismissed();
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // All kinds draw alike: default link styling plus an underline.
        switch (this.kind) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                return;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                return;
        }
    }
}
