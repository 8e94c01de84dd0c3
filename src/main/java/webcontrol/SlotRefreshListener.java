/*
 * Swipe-to-refresh callback bound to one slot: each refresh asks the controller for that slot's
 * web view and reloads it. onRefresh never uses the stored SwipeRefreshLayout, so its refreshing
 * indicator is not stopped here.
 */
package webcontrol;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.jalnetor.JalneTorController;
import app.jalnetor.WebViewSlot;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/** Pull-to-refresh of a web view slot: reloads the slot's page. */
public final class SlotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainContentActivity activity;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final JalneTorController controller;
    public final WebViewSlot slot;

    public SlotRefreshListener(MainContentActivity activity, SwipeRefreshLayout swipeRefreshLayout,
            JalneTorController controller, WebViewSlot slot) {
        this.activity = activity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.controller = controller;
        this.slot = slot;
    }

    @Override
    public void onRefresh() {
        controller.getWebView(activity, slot).reload();
    }
}
