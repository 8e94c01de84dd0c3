/*
 * ErrorNotifyingWebViewClient that decides which links stay in its WebView.
 * shouldOverrideUrlLoading sends URLs that UrlHelper marks miscellaneous and that have a host or
 * are mailto to ExternalLinkOpener. Other host or mailto URLs without the ?from=404 marker go to
 * differentWebViewUrls. Both cases block the load, while everything else loads in place. SSL
 * errors are proceeded past only when AppPreferences.isIgnoreSslErrors is set.
 */
package app.jalnetor;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.lifecycle.f0_2;

import factories.LiveDataFactory;
import app.support2.AppPreferences;
import app.ui.UrlHelper;

import ig.StringSplitter;

import core.LazyValue;

import partner.links.ExternalLinkOpener;

import logging.LogHelper;

public final class MagazineSheetWebViewClient extends ErrorNotifyingWebViewClient {
    /**
     * Built on first getValue from LiveDataFactory code 26; it receives URLs meant for another
     * WebView.
     */
    public final LazyValue differentWebViewUrls;

    public MagazineSheetWebViewClient() {
        LiveDataFactory factory = new LiveDataFactory(26);
        this.differentWebViewUrls = new LazyValue(factory);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.getClass();
        // Otherwise the default WebViewClient handling applies, which cancels the load.
        if (AppPreferences.isIgnoreSslErrors()) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.getClass();
        url.getClass();

        String webviewUrl = view.getUrl();
        String originalUrl = view.getOriginalUrl();
        String debugMsg = LogHelper.buildMessage("MagazineSheetWebViewClient::shouldOverrideUrlLoading: url: ", url, ", webview.url: ", webviewUrl, ", orig: ")
                .append(originalUrl).toString();
        Log.d("MagazineSheetWebViewCl", debugMsg);

        if (UrlHelper.isMiscellaneous(url) && (UrlHelper.hasHost(url) || UrlHelper.isMailto(url))) {
            Context context = view.getContext();
            context.getClass();
            ExternalLinkOpener.openUrl(context, url);
            return true;
        }
        // URLs containing ?from=404, or having neither a host nor a mailto form, skip this branch
        // and load in the current view.
        if (!StringSplitter.contains(url, "?from=404", false) && (UrlHelper.hasHost(url) || UrlHelper.isMailto(url))) {
            LazyValue differentWebViewUrls = this.differentWebViewUrls;
            String logMsg = "MagazineSheetWebViewCl";
            String innerMsg = "MagazineSheetWebViewClient - urlForDifferentWebView: ";
            f0_2 differentWebViewUrlSignal = (f0_2) differentWebViewUrls.getValue();
            StringBuilder builder = new StringBuilder();
            builder.append(innerMsg);
            builder.append(differentWebViewUrlSignal);
            String finalMsg = builder.toString();
            Log.d(logMsg, finalMsg);

            ((f0_2)differentWebViewUrls.getValue()).i(url);
            return true;
        }
        return false;
    }
}
