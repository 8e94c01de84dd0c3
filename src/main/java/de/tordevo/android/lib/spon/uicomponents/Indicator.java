/*
 * Connects a web view's page events to its SponWebViewFragment and routes every link tap to the
 * web screen. The first about:blank page that finishes marks the view ready, and only once. Later
 * pages set the SponWebView busy while they load, then report their end and whether they lie on
 * the app's site. While the fragment has an activity, links never load in place: the activity
 * opens them either as internal pages or as foreign sites. Load errors go straight to the
 * fragment.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.fragments.SponWebViewFragment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The web screen's page client: it tells its fragment when the web view is ready (its first blank
 * page), when a page starts and finishes and when it fails; a link opens in the web screen if it is
 * on the app's site, else in the foreign site screen.
 */
public class Indicator extends WebViewClient {
    /** The name of the page that the last page view was counted for. */
    public static final AtomicReference<String> lastPageName = new AtomicReference<>("");
    /** The content information of the page in front. */
    public static final AtomicReference<String> activeContentInfo = new AtomicReference<>();

    private final SponWebViewFragment fragment;
    /**
     * Stays true after the first blank page, so later blank loads do not report readiness again.
     */
    private boolean ready = false;

    public Indicator(SponWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the link itself. This only happens when no
        // activity can take the link.
        if (fragment == null || fragment.getSponWebViewActivity() == null) return false;
        SponWebViewActivity activity = fragment.getSponWebViewActivity();
        if (UrlUtils.isInternalUrl(url)) {
            activity.openLink(url);
        } else {
            activity.openForeignSite(url, false);
        }
        // True stops the web view from loading the link, because the activity's screen shows it
        // instead.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The blank start page sets no busy state, so getting ready never shows as a load.
        if (view instanceof SponWebView && !"about:blank".equals(url)) {
            ((SponWebView) view).setBusyState(SponWebView.BusyState.LOADING);
            if (fragment != null) fragment.setBusy();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Idle is set for every finished page, blank ones included, even when there is no
        // fragment.
        if (view instanceof SponWebView) ((SponWebView) view).setBusyState(SponWebView.BusyState.IDLE);
        if (fragment == null) return;
        if ("about:blank".equals(url)) {
            // the first blank page: the web view is ready for the screen's page
            if (!ready) {
                ready = true;
                fragment.onWebViewReady();
            }
            return;
        }
        // the site's pages tell what they are (the bridge's pageType); others are taken as they are
        fragment.onWebViewPageFinished(url, UrlUtils.isInternalUrl(url));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the fragment is told; the view's busy state is left as it is here.
        if (fragment != null) fragment.onError();
    }
}
