/*
 * Watches touches on a header view and acts only on touch-down. Unless its slot is the lower-level
 * web view, it removes that slot's entry from the controller's pageStates. It then collapses the
 * controller's magazine sheet when the touch is more than 100 units away vertically from the sheet
 * layout's y position. It always returns false, so the event is never consumed.
 */
package app.jalnetor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import app.magazine.MagazineSheet;

public final class HeaderTouchListener implements View.OnTouchListener {
    public final JalneTorController controller;
    public final WebViewSlot webViewType;
    public final MainContentActivity activity;

    public HeaderTouchListener(JalneTorController controller, WebViewSlot webViewType, MainContentActivity activity) {
        this.controller = controller;
        this.webViewType = webViewType;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN; moves, ups and every other action return at once.
        if (event.getAction() != 0) {
            return false;
        } else {
            JalneTorController controller = this.controller;
            controller.getClass();

            WebViewSlot lowerLevel = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
            WebViewSlot instance = this.webViewType;
            if (instance != lowerLevel) {
                controller.pageStates.remove(instance);
            }

            float touchY = event.getY();
            MagazineSheet sheet = controller.magazineSheet;
            View container = (LinearLayout) sheet.sheetLayout;
            float sheetY;
            // With no sheet layout, sheetY is -1. A touch at y 150 is then 151 away and still
            // collapses the sheet; only touches between -101 and 99 do not.
            if (container == null) {
                sheetY = -1.0F;
            } else {
                sheetY = container.getY();
            }

            // collapse the sheet when the touch is far away from it
            if (Math.abs(touchY - sheetY) > 100.0F) {
                sheet.collapse(this.activity);
            }

            return false;
        }
    }
}
