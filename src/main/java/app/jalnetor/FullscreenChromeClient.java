/*
 * Shows WebView fullscreen content over the activity's decor view, restores the normal layout
 * afterwards, and stops the swipe-refresh spinner near the end of loads. onShowCustomView marks
 * the MainContentActivity busy, dismisses its banner, records the scroll position, the active slot
 * and the system UI flags, adds the custom view at full size and hides the system bars.
 * onHideCustomView reverses those steps, schedules a DelayedUiTask after 400 ms, calls the
 * WebView's callback and shows the banner again. The activity is held weakly, so each step
 * re-reads it and skips its part when it is gone.
 */
package app.jalnetor;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banner.AnimationType;
import app.banner.BannerManager;
import app.devsettings.DelayedUiTask;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;

import widget.callback.FullscreenHost;

import app.platform.ConnectivityUtils;

public final class FullscreenChromeClient extends WebChromeClient {
    /**
     * Weak so this client does not keep the activity alive; every use re-reads it and tolerates
     * null.
     */
    public final WeakReference activityRef;
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * Decor view's system UI flags from before fullscreen, put back on the non-insets path of
     * onHideCustomView.
     */
    public int savedSystemUiVisibility;
    public final SwipeRefreshLayout swipeRefresh;

    public FullscreenChromeClient(MainContentActivity activity, SwipeRefreshLayout swipeRefresh) {
        this.swipeRefresh = swipeRefresh;
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void onHideCustomView() {
        WeakReference weakRef = this.activityRef;
        Activity activity = (Activity)weakRef.get();
        View decorView = null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                decorView = window.getDecorView();
            }
        }

        FrameLayout contentView = null;
        if (decorView instanceof FrameLayout) {
            contentView = (FrameLayout)decorView;
        }

        // If the decor view is not a FrameLayout the view is not removed, but customView is still
        // cleared.
        if (contentView != null) {
            contentView.removeView(this.customView);
        }
        this.customView = null;

        // Without insets-controller support the saved flags go back on the decor view; otherwise
        // bars are shown with behavior 1. A missing window or controller returns at once, so the
        // timer, callback and banner steps are skipped.
        if (!ConnectivityUtils.supportsInsetsController()) {
            if (contentView != null) {
                contentView.setSystemUiVisibility(this.savedSystemUiVisibility);
            }
        } else {
            Activity inspectedActivity = (Activity)weakRef.get();
            Window window = null;
            if (inspectedActivity != null) {
                window = inspectedActivity.getWindow();
            }
            if (window == null) {
                return;
            }
            WindowInsetsController controller = window.getInsetsController();
            if (controller == null) {
                return;
            }
            controller.setSystemBarsBehavior(1);
            controller.show(WindowInsets.Type.systemBars());
        }

        // Any earlier deepLinkTimer is cancelled first, so only one 400 ms DelayedUiTask is
        // pending.
        Activity act = (Activity)weakRef.get();
        if (act != null) {
            Timer existing;
            MainContentActivity activity2 = (MainContentActivity)(FullscreenHost)act;
            existing = activity2.deepLinkTimer;
            if (existing != null) {
                existing.cancel();
                activity2.deepLinkTimer = null;
            }
            activity2.deepLinkTimer = new Timer();
            activity2.deepLinkTimer.schedule(new DelayedUiTask(activity2, 2), 400L);
        }
        // Requires the callback stored by onShowCustomView; if it is null, getClass throws before
        // the banner is restored.
        CustomViewCallback cb = this.customViewCallback;
        cb.getClass();
        cb.onCustomViewHidden();
        this.customViewCallback = null;

        Activity fullscreenAct = (Activity)weakRef.get();
        if (fullscreenAct != null) {
            MainContentActivity fActivity = (MainContentActivity)(FullscreenHost)fullscreenAct;
            fActivity.isBusy = false;
            fActivity.showBanner(AnimationType.NO_ANIMATION, true, null);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        view.getClass();
        super.onProgressChanged(view, progress);
        // Progress of 99 or more stops the refresh spinner.
        if (progress >= 99) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        view.getClass();
        callback.getClass();
        // A show request while a view is already displayed hides that view and ignores the new
        // one; the new callback is neither stored nor called.
        if (this.customView != null) {
            this.onHideCustomView();
            return;
        }

        WeakReference weakRef = this.activityRef;
        Activity activity = (Activity)weakRef.get();
        if (activity != null) {
            MainContentActivity activity2 = (MainContentActivity)(FullscreenHost)activity;
            activity2.isBusy = true;
            BannerManager.dismissBanner(activity2, false);
        }

        Window windowForRoot = null;
        Activity rootActivity = (Activity)weakRef.get();
        if (rootActivity != null) {
            windowForRoot = rootActivity.getWindow();
        }
        View rootView = null;
        if (windowForRoot != null) {
            rootView = windowForRoot.getDecorView();
        }
        FrameLayout root = null;
        if (rootView instanceof FrameLayout) {
            root = (FrameLayout)rootView;
        }

        // customView is set even without a FrameLayout root, so a later hide still clears it and
        // calls back.
        this.customView = view;
        if (root != null) {
            this.savedSystemUiVisibility = root.getSystemUiVisibility();
        }

        // Stores the active WebView's vertical scroll in jobCounter and its slot in
        // currentWebViewInstance before the custom view covers it.
        Activity webActivity = (Activity)weakRef.get();
        if (webActivity != null) {
            MainContentActivity activity3 = (MainContentActivity)(FullscreenHost)webActivity;
            activity3.jobCounter = activity3.webViewController.getActiveWebView(activity3).getScrollY();
            activity3.currentWebViewInstance = activity3.webViewController.getActiveSlot(activity3);
        }

        this.customViewCallback = callback;
        if (root != null) {
            // Layout params of -1, -1 make the custom view fill the decor view.
            root.addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        }

        if (!ConnectivityUtils.supportsInsetsController()) {
            if (root != null) {
                root.setSystemUiVisibility(3846);
            }
        } else {
            Activity insetsActivity = (Activity)weakRef.get();
            if (insetsActivity != null) {
                Window insetsWindow = insetsActivity.getWindow();
                if (insetsWindow != null) {
                    WindowInsetsController controller = insetsWindow.getInsetsController();
                    if (controller != null) {
                        controller.setSystemBarsBehavior(2);
                        controller.hide(WindowInsets.Type.systemBars());
                    }
                }
            }
        }
    }
}
