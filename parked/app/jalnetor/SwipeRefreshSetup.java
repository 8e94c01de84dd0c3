/*
 * Bundles the activity, swipe-refresh layout, controller and web view instance into one
 * RefreshHandler object. The constructor only stores them in final public fields, and the class
 * body adds no methods of its own.
 */
package app.jalnetor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import refresh.RefreshHandler;

public final class SwipeRefreshSetup implements RefreshHandler {
    public final MainContentActivity activity;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final JalneTorController controller;
    public final WebViewInstance webViewType;

    public SwipeRefreshSetup(MainContentActivity activity, SwipeRefreshLayout swipeRefreshLayout, JalneTorController controller, WebViewInstance webViewType) {
        this.activity = activity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.controller = controller;
        this.webViewType = webViewType;
    }
}
