package webcontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.lifecycle.MutableLiveData;
import app.jalnetor.WebViewSlot;
import java.net.URISyntaxException;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Web view client of one slot that reports page events through live data (each created on first
 * use): the content URL of a loaded page, whether loading finished, connection errors, the
 * requested URL, selection of the slot, loading state, the blank lower-level page becoming visible, and links the
 * page may not open itself (intents and non-web URLs, which the screen starts outside the app).
 */
public final class SlotWebViewClient extends WebViewClient {
    public final WebViewSlot slot;
    /** String: URL of the page that finished loading. */
    public final Lazy pageProgress = LazyKt.lazy(MutableLiveData::new);
    /** Boolean: true when a page finished loading, false when one started. */
    public final Lazy pageFinished = LazyKt.lazy(MutableLiveData::new);
    /** Integer: error code of a main-frame connection error. */
    public final Lazy pageStarted = LazyKt.lazy(MutableLiveData::new);
    /** String: URL that started loading. */
    public final Lazy errors = LazyKt.lazy(MutableLiveData::new);
    /** Boolean: true whenever the slot starts a page (the slot is in use). */
    public final Lazy urlChanges = LazyKt.lazy(MutableLiveData::new);
    /** String: URL meant for another web view (posted by the screen's login flow). */
    public final Lazy loginResults = LazyKt.lazy(MutableLiveData::new);
    /** Boolean: true when the blank page (about:blank) became visible in the lower-level slot. */
    public final Lazy documentErrors = LazyKt.lazy(MutableLiveData::new);
    /** Boolean: whether a page is loading. */
    public final Lazy loadIndex = LazyKt.lazy(MutableLiveData::new);
    /** Intent: an intent link the page asked to open. */
    public final Lazy blockedIntents = LazyKt.lazy(MutableLiveData::new);
    /** String: a non-web URL (mail, phone, store...) the page asked to open. */
    public final Lazy blockedUrls = LazyKt.lazy(MutableLiveData::new);

    public SlotWebViewClient(WebViewSlot slot) {
        this.slot = slot;
    }

    private static void post(Lazy liveData, Object value) {
        ((MutableLiveData) liveData.getValue()).setValue(value);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        post(pageFinished, Boolean.FALSE);
        post(loadIndex, Boolean.TRUE);
        post(errors, url);
        post(urlChanges, Boolean.TRUE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        post(loadIndex, Boolean.FALSE);
        post(pageFinished, Boolean.TRUE);
        post(pageProgress, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            post(loadIndex, Boolean.FALSE);
            post(pageStarted, error.getErrorCode());
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if ("about:blank".equals(url) && !slot.isTopLevel) {
            post(documentErrors, Boolean.TRUE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "about".equals(scheme) || "data".equals(scheme)) {
            return false;
        }
        if ("intent".equals(scheme)) {
            try {
                post(blockedIntents, Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME));
            } catch (URISyntaxException e) {
                return true;
            }
            return true;
        }
        post(blockedUrls, uri.toString());
        return true;
    }
}
