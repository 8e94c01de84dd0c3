/*
 * Adapts a Runnable to WebView.VisualStateCallback. Once the callback is posted to a web view,
 * onComplete runs the action on each completion and ignores the request id.
 */
package webcompat;

import android.webkit.WebView;

/**
 * Visual state callback that runs an action once the web view has drawn the state it was posted
 * for.
 */
public final class VisualStateWrapper extends WebView.VisualStateCallback {
    public final Runnable action;

    public VisualStateWrapper(Runnable action) {
        this.action = action;
    }

    @Override
    public void onComplete(long requestId) {
        action.run();
    }
}
