package webcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import java.lang.ref.WeakReference;

/**
 * Chrome client of a web view slot: ends the refresh indicator when a page has loaded and shows
 * full-screen views (videos) over the activity.
 */
public final class SlotChromeClient extends WebChromeClient {
    public final WeakReference<MainContentActivity> activityRef;
    public final SwipeRefreshLayout swipeRefresh;
    public View customView;
    public CustomViewCallback customViewCallback;

    public SlotChromeClient(MainContentActivity activity, SwipeRefreshLayout swipeRefresh) {
        this.activityRef = new WeakReference<>(activity);
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        MainContentActivity activity = activityRef.get();
        if (activity == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        MainContentActivity activity = activityRef.get();
        if (activity != null && customView != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
    }
}
