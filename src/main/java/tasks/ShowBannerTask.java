package tasks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.banner.AnimationType;
import app.banner.BannerClickListener;
import app.banner.BannerListener;
import app.banner.BannerRunnable;
import app.banner.NotificationBanner;
import data.BannerEntity;

/**
 * Shows a stored banner as a popup below the given view (BannerRunnable), on the UI thread. The
 * banner text is the first "#xOx#"-separated field of the payload; a tap dismisses it and has the
 * host refresh its banners, which deletes the shown one and shows the next (BannerClickListener).
 * Without a stored banner nothing is shown.
 */
public final class ShowBannerTask implements Runnable {
    public final AnimationType animationType;
    public final NotificationBanner banner;
    public final Activity host;
    public final BannerEntity entity;
    public final View anchor;
    public final int kind;

    public ShowBannerTask(AnimationType animationType, NotificationBanner banner, Activity host, BannerEntity entity, View anchor, int kind) {
        this.animationType = animationType;
        this.banner = banner;
        this.host = host;
        this.entity = entity;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (entity == null || host.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        banner.dismiss();
        String payload = entity.payload == null ? "" : entity.payload;
        int separator = payload.indexOf("#xOx#");
        TextView textView = new TextView(host);
        textView.setText(separator < 0 ? payload : payload.substring(0, separator));
        int padding = (int) (16 * host.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(new BannerClickListener(banner, (BannerListener) host));
        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationType == AnimationType.DEFAULT_ANIMATION) {
            banner.animationStyle = android.R.style.Animation_Toast;
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        } else {
            banner.animationStyle = null;
            popupWindow.setAnimationStyle(0);
        }
        banner.id = entity.bannerId;
        banner.bannerView = textView;
        banner.popupWindow = popupWindow;
        banner.anchorView = anchor;
        banner.anchored = true;
        new BannerRunnable(banner, 0).run();
        banner.shown = true;
    }
}
