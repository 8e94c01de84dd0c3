/*
 * Handles the page callbacks and link clicks for one web view slot. The page callbacks pass
 * values, such as started urls, a finished flag, whether back navigation is possible, whether an
 * image hash is visible and the third navigation level, to f0_2 objects held in LazyValue fields,
 * which other code reads. shouldOverrideUrlLoading decides what happens to each link. It can
 * rewrite a logout url, pick out an access token, close the screen by loading about:blank, block
 * or replace a denied url, open the url outside the app, hand it to another web view, reload it
 * with a cache buster, or let the WebView load it. The slot's opensInOtherWebView flag and whether
 * it is the lower-level slot decide which branches apply.
 */
package app.jalnetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.lifecycle.f0_2;

import actions.ClientAction;

import app.container.CrashlyticsLogger;
import app.ui.CacheBusterUrls;
import app.ui.NavigationTarget;
import app.ui.UrlHelper;

import app.container.AppContainer;

import collections.CollectionUtils;
import collect.EmptyItems;

import com.google.android.gms.internal.measurement.y3_2;

import v3.ConfigUtils;

import core.CommandPayload;
import core.LazyValue;

import app.data.Repository;

import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.webview.MainContentWebView;

import factories.LiveDataFactory;

import flags.RequestFlags;

import history.LastVisitedUrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import partner.links.ExternalLinkOpener;


import strings.StringUtils;

import tasks.DeniedUrlNotice;

import text.StringChecks;
import text.StringSplitter;

import zf.Equality;

import webcompat.VisualStateWrapper;
import webcompat.WebViewCallbacks;

import app.widget.WidgetViewUtils;

public final class MainContentWebViewClient extends ErrorNotifyingWebViewClient {
    public final WebViewSlot webViewType;
    /**
     * Each stream is a LazyValue built from a numbered LiveDataFactory. The callbacks call
     * getValue() and cast the result to f0_2 before passing a value on.
     */
    public final LazyValue pageStartedUrls;
    public final LazyValue differentWebViewUrls;
    public final LazyValue thirdNavigationLevel;
    public final LazyValue pageFinishedEvents;
    public final LazyValue canGoBackEvents;
    public final LazyValue accessTokenEvents;
    public final LazyValue miscellaneousNavigation;
    public final LazyValue articleHashVisible;
    /**
     * Time in milliseconds of the last denied-url notice. It starts at 0, so the first denied url
     * that has no replacement always passes the two-second check.
     */
    public long lastDeniedTime;

    public MainContentWebViewClient(WebViewSlot webViewType) {
        this.webViewType = webViewType;
        this.pageStartedUrls = new LazyValue(new LiveDataFactory(27));
        this.differentWebViewUrls = new LazyValue(new LiveDataFactory(28));
        this.thirdNavigationLevel = new LazyValue(new LiveDataFactory(29));
        this.pageFinishedEvents = new LazyValue(new LiveDataFactory(0));
        this.canGoBackEvents = new LazyValue(new LiveDataFactory(1));
        this.accessTokenEvents = new LazyValue(new LiveDataFactory(2));
        this.miscellaneousNavigation = new LazyValue(new LiveDataFactory(3));
        this.articleHashVisible = new LazyValue(new LiveDataFactory(4));
    }

    // Whether the url has to be handled by this WebView instead of being passed on to another one.
    public static boolean shouldStayInWebView(WebView webView, String url) {
        // The redirect checks apply only while the current url differs from the original one. In
        // that case a blank original page keeps the url here, and so does a cache buster on
        // exactly one of the two urls (the XOR). When the two urls match, or neither check holds,
        // only a ?from=404 marker in the requested url keeps it here.
        if (!Equality.areEqual(webView.getUrl(), webView.getOriginalUrl())) {
            if (Equality.areEqual(webView.getOriginalUrl(), "about:blank")) {
                return true;
            }

            String originalUrl = webView.getOriginalUrl();
            boolean originalHasCacheBuster = CacheBusterUrls.hasCacheBuster(originalUrl);
            if (CacheBusterUrls.hasCacheBuster(webView.getUrl()) ^ originalHasCacheBuster) {
                return true;
            }
        }

        return StringSplitter.contains(url, "?from=404", false);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        // getClass() throws NullPointerException for a null view before the superclass is called.
        view.getClass();
        super.onPageCommitVisible(view, url);
        WebViewSlot instance = this.webViewType;
        StringBuilder message = new StringBuilder("onPageCommitVisible for webViewInstance: ");
        message.append(instance);
        message.append(" + for url: ");
        message.append(url);
        Log.d("MainContentWebViewCl", message.toString());
        MainApplication application = MainApplication.instance;
        // A non-empty cached auth id replaces the configured customer_management_base_url as the
        // base whose host is compared below. A null or empty id falls back to the configured url.
        String overrideUrl = AppContainer.get().cachedAuthId;
        String baseUrl = overrideUrl;
        if (overrideUrl == null || overrideUrl.length() == 0) {
            baseUrl = AppContainer.get().getProperty("customer_management_base_url");
        }

        Uri baseUri = Uri.parse(baseUrl);
        String host = baseUri.getHost();

        // Pages on that host whose path ends with /download/start.html get the app-view class on
        // the body through injected script. A base url without a host, or a null url, skips this
        // step.
        if (host != null && url != null && UrlHelper.hostEquals(url, host)) {
            String path = UrlHelper.getPath(url);
            if (path != null && StringChecks.endsWith(path, "/download/start.html", false)) {
                view.evaluateJavascript("$(\"body\").addClass(\"app-view\");", null);
            }
        }

        // A blank page on the lower-level slot signals the third navigation level. When y3_2.s
        // accepts VISUAL_STATE_CALLBACK, a ClientAction with code 25 is posted as a visual state
        // callback, and the method returns before thirdNavigationLevel is touched. Otherwise TRUE
        // goes to thirdNavigationLevel at once.
        if (Equality.areEqual(url, "about:blank") && instance == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
            Log.d("MainContentWebViewCl", "onBlankPageVisible on lower level WebView");
            if (y3_2.s("VISUAL_STATE_CALLBACK")) {
                ClientAction action = new ClientAction(this, 25);
                WeakHashMap callbacks = WebViewCallbacks.callbacks;
                view.postVisualStateCallback(123456789L, new VisualStateWrapper(action));
                return;
            }
            ((f0_2) this.thirdNavigationLevel.getValue()).i(Boolean.TRUE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        view.getClass();
        super.onPageFinished(view, url);
        WebViewSlot instance = this.webViewType;
        StringBuilder message = new StringBuilder("onPageFinished for webViewInstance: ");
        message.append(instance);
        message.append(" + for url: ");
        message.append(url);
        Log.d("MainContentWebViewCl", message.toString());
        // Clearing the history after the lower-level view finishes loading about:blank means a
        // later back press cannot return to the pages that were shown before the blank reset.
        if (Equality.areEqual(url, "about:blank") && instance == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
            Log.d("MainContentWebViewCl", "clearing history of lower level webView");
            view.clearHistory();
        }

        // The finished event fires only for real pages that report 100 percent progress, so the
        // blank reset and partial loads stay silent.
        if (!Equality.areEqual(url, "about:blank") && view.getProgress() == 100) {
            ((f0_2) this.pageFinishedEvents.getValue()).i(Boolean.TRUE);
        }

        // On the lower-level slot, every finished page publishes a boolean. It is true only for a
        // url that is not miscellaneous and contains #bild-, for example an article url ending in
        // #bild-3. Every other url publishes false, which resets the flag after leaving such a
        // page.
        if (instance == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
            boolean imageHashVisible = !UrlHelper.isMiscellaneous(url) && url != null
                    && StringSplitter.contains(url, "#bild-", false);
            ((f0_2) this.articleHashVisible.getValue()).i(imageHashVisible);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        view.getClass();
        // A null url throws here, before the superclass or any stream is reached.
        url.getClass();
        super.onPageStarted(view, url, bitmap);
        // Blank pages publish nothing. For any other url the started url is published, and the
        // lower-level slot also publishes whether back navigation is possible. That value is false
        // when the previous history entry is blank, so back never lands on the about:blank reset.
        // The cast means the lower-level view must be a MainContentWebView.
        if (!url.equals("about:blank")) {
            ((f0_2) this.pageStartedUrls.getValue()).k(url);
            if (this.webViewType == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
                ((f0_2) this.canGoBackEvents.getValue()).k(view.canGoBack() && !((MainContentWebView) view).isPreviousEntryBlank());
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only checks the handler for null and then defers to ErrorNotifyingWebViewClient for the
        // SSL decision.
        handler.getClass();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        view.getClass();
        url.getClass();
        String webViewUrl = view.getUrl();
        String originalUrl = view.getOriginalUrl();
        StringBuilder message = new StringBuilder("shouldOverrideUrlLoading: url: ");
        // The log masks the access token value, up to the next & or #.
        message.append(url.replaceAll("accessToken=[^&#]*", "accessToken=..."));
        message.append(", webview.url: ");
        message.append(webViewUrl);
        message.append(", orig: ");
        message.append(originalUrl);
        Log.d("MainContentWebViewCl", message.toString());
        // A logout page that carries the closeafteraccesstoken target is reloaded with that target
        // replaced by closeaccount. Finishing the logout then reaches the closeaccount branch
        // below instead of the access-token one. Returning true stops the WebView from loading the
        // unchanged url.
        if (StringSplitter.contains(url, "abmelden.html", false) && StringSplitter.contains(url, "targetUrl=nativeapp%3A%2F%2Fcloseafteraccesstoken", false)) {
            WebViewHelper.prepareWebView(view, url, false);
            view.loadUrl(StringSplitter.contains(url, "abmelden.html", false) && StringSplitter.contains(url, "targetUrl=nativeapp%3A%2F%2Fcloseafteraccesstoken", false) ? StringChecks.replace(url, "targetUrl=nativeapp%3A%2F%2Fcloseafteraccesstoken", "targetUrl=nativeapp%3A%2F%2Fcloseaccount") : url);
            return true;
        } else if (StringSplitter.contains(url, "abmelden.html", false) && !StringSplitter.contains(url, "targetUrl=nativeapp%3A%2F%2Fcloseaccount", false) && !StringSplitter.contains(url, "targetUrl=nativeapp%3A%2F%2Fcloseafteraccesstoken", false)) {
            WebViewHelper.prepareWebView(view, url, false);
            view.loadUrl(WidgetViewUtils.appendQueryParameters(url, new String[]{"targetUrl=nativeapp%3A%2F%2Fcloseaccount"}));
            return true;
        } else {
            String accountMenuUrl;
            // The account menu url is built from the home url only on the first call and kept in
            // UrlHelper for later calls.
            if (UrlHelper.cachedAccountMenuUrl == null) {
                String homeUrl = UrlHelper.getHomeUrl();
                MainApplication application = MainApplication.instance;
                accountMenuUrl = ConfigUtils.buildUrl("account_menu_relative_url", homeUrl);
                UrlHelper.cachedAccountMenuUrl = accountMenuUrl;
            }

            accountMenuUrl = UrlHelper.cachedAccountMenuUrl;
            accountMenuUrl.getClass();
            if (StringSplitter.contains(url, accountMenuUrl, false) || StringSplitter.contains(url, "nativeapp", false)) {
                if (StringSplitter.contains(url, "accessToken=", false)) {
                    Pattern pattern = Pattern.compile("accessToken=");
                    pattern.getClass();
                    Matcher matcher = pattern.matcher(url);
                    List parts;
                    if (matcher.find()) {
                        parts = new ArrayList(10);
                        String input = url.toString();
                        int start = 0;

                        do {
                            parts.add(input.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());

                        parts.add(input.subSequence(start, input.length()).toString());
                    } else {
                        parts = RequestFlags.listOf(url.toString());
                    }

                    // drop trailing empty parts
                    Collection trimmedParts = EmptyItems.INSTANCE;
                    // Walking backwards, the list is cut just after the last non-empty part. A url
                    // ending in "accessToken=" loses its empty second part, and a list made only
                    // of empty parts becomes the EmptyItems singleton.
                    if (!parts.isEmpty()) {
                        ListIterator iterator = parts.listIterator(parts.size());

                        while (iterator.hasPrevious()) {
                            if (((String) iterator.previous()).length() != 0) {
                                trimmedParts = CollectionUtils.take(iterator.nextIndex() + 1, parts);
                                break;
                            }
                        }
                    }

                    String[] pieces = (String[]) trimmedParts.toArray(new String[0]);
                    // Only exactly two pieces give a token. A url with no text after the marker,
                    // or with the marker twice (three pieces), publishes null instead.
                    String accessToken = pieces.length == 2 ? pieces[1] : null;

                    StringBuilder tokenMessage = new StringBuilder("parsing and sending along accessToken: ");
                    tokenMessage.append((f0_2) this.accessTokenEvents.getValue());
                    Log.d("MainContentWebViewCl", tokenMessage.toString());
                    ((f0_2) this.accessTokenEvents.getValue()).k(accessToken);
                }
            }

            // A link with the nativeapp scheme and the closeafteraccesstoken host records the page
            // being left in LastVisitedUrl ("" when there is none) and replaces the screen with
            // about:blank, which the page callbacks treat as the lower-level reset. A url that
            // cannot be parsed is only logged and counts as no match.
            if (!StringUtils.isNullOrBlank(url)) {
                boolean closeAfterAccessToken = false;
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    closeAfterAccessToken = Equality.areEqual(host, "closeafteraccesstoken") && Equality.areEqual(scheme, "nativeapp");
                } catch (Exception e) {
                    message = new StringBuilder("uri exception checking account host/scheme: ");
                    message.append(url);
                    message.append(" , error:  ");
                    message.append(e.getMessage());
                    Log.d("MainContentWebViewCl", message.toString());
                }

                if (closeAfterAccessToken) {
                    Log.d("MainContentWebViewCl", "host/scheme to close screen after access token was detected; loading blank page instead");
                    String lastUrl = view.getUrl();
                    LastVisitedUrl.url = lastUrl != null ? lastUrl : "";
                    view.loadUrl("about:blank");
                    return true;
                }
            }

            // The closeaccount link works the same way, but first publishes a null access token
            // and flushes cookies to persistent storage, so the logged-out cookie state is saved
            // before the page is cleared.
            if (!StringUtils.isNullOrBlank(url)) {
                boolean closeAccount = false;
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    closeAccount = Equality.areEqual(host, "closeaccount") && Equality.areEqual(scheme, "nativeapp");
                } catch (Exception e) {
                    message = new StringBuilder("uri exception checking account host/scheme: ");
                    message.append(url);
                    message.append(", error: ");
                    message.append(e.getMessage());
                    Log.d("customer_management", message.toString());
                }

                if (closeAccount) {
                    Log.d("MainContentWebViewCl", "host/scheme to close screen after logout was detected; loading blank page instead");
                    ((f0_2) this.accessTokenEvents.getValue()).k(null);
                    CookieManager.getInstance().flush();
                    String lastUrl = view.getUrl();
                    LastVisitedUrl.url = lastUrl != null ? lastUrl : "";
                    view.loadUrl("about:blank");
                    return true;
                }
            }

            MainApplication application = MainApplication.instance;
            // The result pair is read as (denied, replacement url). For a url that is not denied,
            // the replacement is ignored and the requested url is used from here on.
            CommandPayload deniedCheck = Repository.matchDeniedUrl(url, (List) AppContainer.get().startupTasks.items);

            boolean denied = (Boolean) deniedCheck.first;
            String targetUrl = (String) deniedCheck.second;

            if (!denied) {
                targetUrl = url;
            }

            if (denied) {
                CrashlyticsLogger logger = CrashlyticsLogger.getInstance();
                // Only the first 100 characters are logged, so a 250-character url is cut to 100.
                if (!StringUtils.isNullOrBlank(url)) {
                    int length = url.length();
                    url = url.substring(0, length > 100 ? 100 : length);
                }
                ConfigUtils.logValue("denied url: ", url, logger).log("current WebView instance: " + this.webViewType.name());
                CrashlyticsLogger.getInstance().recordException(new Exception("Blocked the loading of a denied url"));
                // A denied url without a replacement is swallowed, and true is returned whether or
                // not the notice was shown. A denied url with a replacement continues below with
                // the replacement as targetUrl.
                if (targetUrl == null || targetUrl.length() == 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // launch the notice at most once every two seconds
                    if (this.lastDeniedTime + 2000L <= currentTimeMillis) {
                        this.lastDeniedTime = currentTimeMillis;
                        kg.w_2.q(AppContainer.get().applicationScope, null, null, new DeniedUrlNotice(2, null, 3), 3);
                    }
                    return true;
                }
            }

            // Miscellaneous urls that have a host, and mailto links, are opened outside the
            // WebView by ExternalLinkOpener, unless they mention logoutredirect.
            if (UrlHelper.isMiscellaneous(targetUrl) && (UrlHelper.hasHost(targetUrl) || UrlHelper.isMailto(targetUrl))) {
                targetUrl.getClass();
                if (!StringSplitter.contains(targetUrl, "logoutredirect", false)) {
                    Log.d("MainContentWebViewCl", "handleUrlInPartnerAppOrChromeTab: ".concat(targetUrl));
                    // When the current page passes UrlHelper's traffic check and the target
                    // classifies as MISCELLANEOUS, miscellaneousNavigation gets TRUE before the
                    // url is opened.
                    if (UrlHelper.isOutbrainTraffic(view.getUrl()) && UrlHelper.classifyUrl(targetUrl, false) == NavigationTarget.MISCELLANEOUS) {
                        ((f0_2) this.miscellaneousNavigation.getValue()).i(Boolean.TRUE);
                    }

                    Context context = view.getContext();
                    context.getClass();
                    ExternalLinkOpener.openUrl(context, targetUrl);
                    return true;
                }
            }

            // Slots flagged opensInOtherWebView publish outgoing urls to differentWebViewUrls
            // instead of loading them. Three kinds of url are still loaded here: urls that
            // shouldStayInWebView keeps, urls with neither a host nor mailto, and logoutredirect
            // urls.
            if (this.webViewType.opensInOtherWebView) {
                targetUrl.getClass();
                if (!shouldStayInWebView(view, targetUrl) && (UrlHelper.hasHost(targetUrl) || UrlHelper.isMailto(targetUrl)) && !StringSplitter.contains(targetUrl, "logoutredirect", false)) {
                    Log.d("MainContentWebViewCl", "urlForDifferentWebView: ".concat(targetUrl));
                    ((f0_2) this.differentWebViewUrls.getValue()).k(targetUrl);
                    return true;
                }
            }

            // Only slots that load in place record the page being left as LastVisitedUrl; the null
            // case is stored as "".
            if (!this.webViewType.opensInOtherWebView) {
                String lastUrl = view.getUrl();
                LastVisitedUrl.url = lastUrl != null ? lastUrl : "";
            }

            // In developer mode, in-place slots load outgoing host urls with a cache buster added,
            // instead of letting the WebView load the plain url.
            if (AppContainer.get().developerMode && !this.webViewType.opensInOtherWebView && !Equality.areEqual(targetUrl, "about:blank")) {
                targetUrl.getClass();
                if (!shouldStayInWebView(view, targetUrl) && UrlHelper.hasHost(targetUrl) && !StringSplitter.contains(targetUrl, "logoutredirect", false)) {
                    String cacheBustedUrl = CacheBusterUrls.withCacheBuster(targetUrl);
                    Log.d("MainContentWebViewCl", "loading url with cache Buster on lower level WebView: ".concat(cacheBustedUrl));
                    WebViewHelper.prepareWebView(view, cacheBustedUrl, false);
                    view.loadUrl(cacheBustedUrl);
                    return true;
                }
            }

            // targetUrl is the replacement for a denied url and the requested url otherwise. It
            // must be non-null here.
            targetUrl.getClass();
            WebViewHelper.prepareWebView(view, targetUrl, false);

            // A replaced url has to be loaded explicitly. Returning false lets the WebView load
            // the requested url itself.
            if (denied) {
                view.loadUrl(targetUrl);
                return true;
            } else {
                return false;
            }
        }
    }
}
