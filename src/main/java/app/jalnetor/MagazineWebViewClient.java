package app.jalnetor;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.f0_2;

import app.support2.AppPreferences;
import app.ui.UrlHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import partner.links.ExternalLinkOpener;

/**
 * Web view client of the magazine sheet's issue drawer, as the first-commit
 * MagazineSheetWebViewClient does it (that class still waits for its base class and factory):
 * miscellaneous links with a host and mailto links open outside the app; other links with a host
 * (except "?from=404" pages) are not loaded in the drawer but handed on as an issue-selected event
 * (their url) for another web view; everything else loads in the drawer.
 */
public final class MagazineWebViewClient extends WebViewClient {
    /** The urls handed on for another web view; created on first use. */
    public final Lazy<f0_2> issueSelectedEvent = LazyKt.lazy(f0_2::new);

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (AppPreferences.isIgnoreSslErrors()) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UrlHelper.isMiscellaneous(url) && (UrlHelper.hasHost(url) || UrlHelper.isMailto(url))) {
            ExternalLinkOpener.openUrl(view.getContext(), url);
            return true;
        }
        if (!url.contains("?from=404") && (UrlHelper.hasHost(url) || UrlHelper.isMailto(url))) {
            issueSelectedEvent.getValue().i(url);
            return true;
        }
        return false;
    }
}
