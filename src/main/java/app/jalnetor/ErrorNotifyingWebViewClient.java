/*
 * WebViewClient base that forwards at most one load error per page start. onPageStarted resets
 * state to WAITING, records the URL's NavigationTarget and hands the URL to pageStartedUrl. Both
 * onReceivedError overloads funnel into notifyError. notifyError passes a code to webErrorCode
 * only when the failing URL classifies like the current page and state is still WAITING, then it
 * switches to IGNORING. onPageFinished also switches to IGNORING, so errors arriving after the
 * page finishes are dropped.
 */
package app.jalnetor;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.f0_2;

import com.google.android.gms.internal.ads.up0;

import factories.LiveDataFactory;
import app.ui.NavigationTarget;
import app.ui.UrlHelper;

import logging.LogHelpers;

import core.LazyValue;

public abstract class ErrorNotifyingWebViewClient extends WebViewClient {
    public final LazyValue pageStartedUrl = new LazyValue(new LiveDataFactory(24));
    public final LazyValue webErrorCode = new LazyValue(new LiveDataFactory(25));
    public ErrorState state = ErrorState.WAITING;
    public NavigationTarget currentUrl = null;

    public final void notifyError(int error, String failingUrl) {
        String msg = "received webview error with errorCode " + error + " | failingUrl == " + failingUrl;
        Log.d("ErrorNotifyingWebViewCl", msg);
        NavigationTarget targetUrlType = this.currentUrl;
        boolean urlMatches = false;
        // Before any page has started, currentUrl is null and nothing is forwarded; a null
        // failingUrl is handed to classifyUrl as is.
        if (targetUrlType != null) {
            if (UrlHelper.classifyUrl(failingUrl, false) == targetUrlType) {
                urlMatches = true;
            }
        }

        if (urlMatches && this.state == ErrorState.WAITING) {
            // Only codes -2, -5, -6 and -8 are forwarded and close the gate; any other code is
            // just logged.
            switch (error) {
                case -8:
                case -6:
                case -5:
                case -2:
                    String logMsg = "Notifying about occurred webView error code: ";
                    up0.q(error, logMsg, "ErrorNotifyingWebViewCl");
                    ((f0_2) this.webErrorCode.getValue()).i(error);
                    this.state = ErrorState.IGNORING;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getClass();
        super.onPageFinished(view, url);
        String logMsg = "onPageFinished: ";
        LogHelpers.logDebug(logMsg, url, "ErrorNotifyingWebViewCl");
        this.state = ErrorState.IGNORING;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getClass();
        // These getClass calls act as null checks: a null view or url throws before any state
        // changes.
        url.getClass();
        super.onPageStarted(view, url, favicon);
        String logMsg = "onPageStarted: ";
        Log.d("ErrorNotifyingWebViewCl", logMsg.concat(url));
        this.state = ErrorState.WAITING;

        boolean isNotAboutBlank = true;
        // about:blank still resets state to WAITING but keeps the previous currentUrl and
        // publishes nothing.
        if (url.equals("about:blank")) {
            isNotAboutBlank = false;
        }
        if (isNotAboutBlank) {
            this.currentUrl = UrlHelper.classifyUrl(url, false);
        }

        if (isNotAboutBlank) {
            ((f0_2) this.pageStartedUrl.getValue()).i(url);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        request.getClass();
        error.getClass();
        String failingUrl = null;
        // A request without a URL gives a null failingUrl, so matching depends on
        // classifyUrl(null, false).
        if (request.getUrl() != null) {
            failingUrl = request.getUrl().toString();
        }
        notifyError(error.getErrorCode(), failingUrl);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        notifyError(errorCode, failingUrl);
    }
}
