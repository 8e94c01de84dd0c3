/*
 * Posted task for a NotificationBanner's popup. Kind 0 shows the popup and 100 ms later posts a
 * kind 1 task, which sets the animation style to 0 and updates the popup.
 */
package app.banner;

import android.os.Handler;
import android.util.Log;
import android.widget.PopupWindow;

public final class BannerRunnable implements Runnable {
    // 0: show the popup, otherwise: remove its animation.
    public final int kind;
    public final NotificationBanner banner;

    public BannerRunnable(NotificationBanner notificationBanner, int kind) {
        this.kind = kind;
        this.banner = notificationBanner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationBanner notificationBanner = this.banner;
                // Anchored banners drop down below the anchor view; the others are placed at
                // gravity 48 (Gravity.TOP) of the anchor's window, at offset 0, 0.
                if (notificationBanner.anchored) {
                    PopupWindow popupWindow = notificationBanner.popupWindow;
                    popupWindow.showAsDropDown(notificationBanner.anchorView, 0, 0);
                } else {
                    PopupWindow popupWindow2 = notificationBanner.popupWindow;
                    popupWindow2.showAtLocation(notificationBanner.anchorView, 48, 0, 0);
                }
                // new Handler() binds to the current thread's looper, so this must run on a looper
                // thread such as the UI thread.
                new Handler().postDelayed(new BannerRunnable(notificationBanner, 1), 100L);
                return;
            default:
                NotificationBanner notificationBanner2 = this.banner;
                try {
                    // The field is zeroed even when popupWindow is null; any exception from the
                    // popup is only logged.
                    notificationBanner2.animationStyle = 0;
                    PopupWindow popupWindow3 = notificationBanner2.popupWindow;
                    if (popupWindow3 != null) {
                        popupWindow3.setAnimationStyle(0);
                        PopupWindow popupWindow4 = notificationBanner2.popupWindow;
                        popupWindow4.update();
                    }
                    return;
                } catch (Exception e) {
                    Log.d("NotificationBanner", "removeAnimation exception");
                    return;
                }
        }
    }
}
