/*
 * State of one banner popup: its id, view, anchor, shown and anchored flags, and animation style,
 * shared by BannerManager and the banner tasks.
 */
package app.banner;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

public final class NotificationBanner {
    public String id;
    public View bannerView;
    public boolean shown;
    public View anchorView;
    public boolean anchored;
    public PopupWindow popupWindow;
    public Integer animationStyle;

    public NotificationBanner() {
    }

    public final void dismiss() {
        try {
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The flags reset only after dismiss returns; if it throws, the exception is logged
            // and shown keeps its value.
            this.shown = false;
            this.anchored = false;
        } catch (Exception e) {
            Log.e("NotificationBanner", e.toString());
        }
    }
}
