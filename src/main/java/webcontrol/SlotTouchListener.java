package webcontrol;

import android.view.MotionEvent;
import android.view.View;
import app.jalnetor.JalneTorController;
import app.jalnetor.WebViewSlot;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Touch listener of a web view slot: a touch on a slot makes the screen's pending navigation
 * state stale, so the controller forgets a handled navigation; the touch itself goes on to the
 * web view.
 */
public final class SlotTouchListener implements View.OnTouchListener {
    public final JalneTorController controller;
    public final WebViewSlot slot;
    public final MainContentActivity activity;

    public SlotTouchListener(JalneTorController controller, WebViewSlot slot, MainContentActivity activity) {
        this.controller = controller;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.navigationHandled = false;
        }
        return false;
    }
}
