/*
 * Keeps one WebView and its SwipeRefreshLayout per WebViewSlot and switches which slot is visible,
 * then loads, reloads or restores the page of the slot it switches to. Views are looked up by
 * layout id on first use and cached in the per-slot maps. The visible slot is always worked out
 * from which SwipeRefreshLayout is VISIBLE, not from a stored field. toggleWebView is the central
 * path: handleAccountLogin, handleBackPressed and handleTopLevelTargetPressed call into it, it
 * calls showWebViewSlot to flip visibility and pause or resume states, and it then loads a url,
 * calls restorePageContext or calls reloadWebView. State shared between these calls lives in
 * fields such as lastTopLevelSlot, pendingUrl, pendingReloads and lastVisitTimes, plus the static
 * FlowUtils.referrerUrl, which saveCurrentUrl writes and setReferrerUrl passes into the page
 * through a javascript: url.
 */
package app.jalnetor;

import app.lifecycle.AutoLoadCallback;

import app.widget.WidgetViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.f0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.webview.MainContentWebView;

import app.navigation.OverlayController;
import ha.MagazineSheetHandler;
import hg.PublicationIterator;
import ig.StringChecks;
import ig.StringReplacer;
import app.activity.HostScreen;
import progress.ProgressCallback;
import app.container.AppContainer;
import app.snackbar.ProgressHolder;
import kf.CommandPayload;
import kf.LazyValue;
import lf.MapUtils;
import app.ui.AppHelpers;
import app.ui.ClickThrottle;
import app.ui.EventType;
import app.ui.UrlHelper;
import o7.StringUtils;
import widget.callback.ScreenHost;
import s8.FlowUtils;
import v3.ConfigUtils;
import vb.Publication;
import webview.WebViewConfigurator;
import zf.Equality;
import zf.Reflection;
import app.callbacks.SwitchHandler;
import app.audio.ActionLambda;
import app.container.CrashlyticsLogger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This controller is responsible for managing all {@link WebView} and {@link SwipeRefreshLayout}
 * instances. If you want to modify the page, taking into account the WebView states etc., call
 * the respective methods on this controller:
 * <ul>
 *     <li>{@link #toggleWebView} </li>
 *     <li>{@link #handleAccountLogin} </li>
 *     <li>{@link #reloadWebView} </li>
 * </ul>
 */
public final class JalneTorController {

    private static final String TAG = "JalneTorController";
    /**
     * Shared bottom sheet handler: toggleMagazineSheet fills and shows its WebView and layout,
     * toggleWebView shows its payload when the network is missing, and restorePageContext calls
     * markReloaded on it after each reload it triggers.
     */
    public final MagazineSheetHandler magazineSheet = new MagazineSheetHandler(19);

    // ---- helper types / enums ----

    private static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L; // 30 minutes session timeout

    /**
     * Top level WebView that was shown last; going back from the lower level WebView toggles to it.
     */
    public WebViewSlot lastTopLevelSlot;
    public WebViewSlot lastSelectedSlot;

    // ---- mutable controller state ----

    /** Accessed through {@link #getController()}*/
    public final LazyValue controllerLazy =
            new LazyValue(
                    () -> new ProgressHolder());
    /**
     * Read here but never set to true in this class. While true, it refuses back presses on the
     * lower level page that have nothing real to go back to, and a top level press stores the
     * onboarding url. Any switch to a top level slot through toggleWebView clears it.
     */
    public boolean onboardingActive;
    /**
     * Written only by handleBackPressed: true when a lower level history step lands on a blank
     * entry, false for a normal step or after the about:blank repair.
     */
    public boolean backNavigationBlocked;
    /**
     * Url to resume later. handleAccountLogin stores the login return target here and
     * handleTopLevelTargetPressed stores the onboarding url. A switch to a top level slot sets it
     * back to null, while a switch to the lower level slot keeps it.
     */
    public String pendingUrl;
    /**
     * Set as the opposite of backNavigationBlocked on each lower level history step: true for a
     * normal entry, false when the previous entry is blank.
     */
    public boolean navigationHandled;
    public String initialUrl;
    /** referrer url used when no referrer url has been saved */
    public String fallbackReferrer;
    /** top level {@link WebViewSlot} stored while the lower level WebView is blanked */
    public WebViewSlot pendingSlot;
    public String lastNavigatedUrl;
    public String lastRequestedUrl;
    public WebViewSlot previousSlot;
    /**
     * While true, showWebViewSlot keeps a top level slot's existing last visit time instead of
     * overwriting it. Every successful switch resets the flag to false, so it affects only the
     * next switch.
     */
    public boolean pendingRestore;

    // ---- per-WebView state registries ----

    public WebViewSlot defaultSlot;

    /**
     * View caches filled lazily by getWebView and getSwipeRefreshLayout. Their insertion order is
     * the order in which slots were first touched, not enum order.
     */
    public final LinkedHashMap<WebViewSlot, MainContentWebView> webViews = new LinkedHashMap<>();
    public final LinkedHashMap<WebViewSlot, SwipeRefreshLayout> swipeRefreshLayouts = new LinkedHashMap<>();
    public final LinkedHashMap<WebViewSlot, Integer> loadingProgressColors = new LinkedHashMap<>();
    /**
     * A true entry is consumed by the next toggleWebView to that slot: it is reset to false and
     * forces reload to true for that one call.
     */
    public final LinkedHashMap<WebViewSlot, Boolean> pendingReloads = new LinkedHashMap<>();
    /**
     * Time in wall clock millis at which each top level slot was last left. It is written by
     * showWebViewSlot and compared with the 30 minute timeout in isSessionExpired.
     */
    public final LinkedHashMap<WebViewSlot, Long> lastVisitTimes = new LinkedHashMap<>();
    public final LinkedHashMap<WebViewSlot, Object> pageStates = new LinkedHashMap<>();

    // ---- layout id maps (created on first access) ----

    public Object /*Map<WebViewSlot, Integer>*/ webViewIds;
    /**
     * Both id maps stay null until the first cache miss in their getter and are then built once
     * with MapUtils.mapOf from slot and id pairs. They are typed Object and cast to Map where they
     * are read.
     */
    public Object /*Map<WebViewSlot, Integer>*/ swipeRefreshIds;

    /**
     * Reloads a specific {@link WebView} instance and its corresponding {@link SwipeRefreshLayout}
     * @param webViewSlot which slot should be refreshed
     * @param scrollToTop whether the page should scroll to top after load
     * @param defaultsMask bits 8 and 16 select the default values of the optional arguments
     */
    public static void reloadWebView(@NonNull JalneTorController controller,
                                     @NonNull HostScreen host,
                                     @NonNull WebViewSlot webViewSlot,
                                     boolean scrollToTop,
                                     boolean forceNavParamReload,
                                     int defaultsMask) {
        // Bit 8 turns forceNavParamReload off and bit 16 turns copyRecentHistory off. Every caller
        // in this class passes 16, so their reloads keep their own forceNavParamReload and never
        // copy recent history.
        if ((defaultsMask & 8) != 0) {
            forceNavParamReload = false;
        }
        boolean copyRecentHistory = (defaultsMask & 0x10) == 0;

        // The refresh indicator is switched on before any loading starts; nothing in this method
        // switches it off again.
        controller.getSwipeRefreshLayout(host, webViewSlot).setRefreshing(true);
        MainContentWebView webView = controller.getWebView(host, webViewSlot);

        // Both the top level and the lower level path run prepareWebView with an empty url before
        // loading.
        WebViewHelper.prepareWebView(webView, "", copyRecentHistory);
        if (webViewSlot.topLevel) {
            // This is the same cached instance as webView, because getWebView returns the cached
            // entry for the slot.
            WebView currentWebView = controller.getWebView(host, webViewSlot);

            String currentUrl = AppHelpers.urlForSection(webViewSlot);
            String historicalNavParamValue = AppHelpers.navParamForSection(webViewSlot);

            // When forced, the section url gets the nav parameter appended as a path segment if
            // one exists, and it is loaded fresh even if the page already shows that url.
            if (forceNavParamReload) {
                if (null != historicalNavParamValue) {
                    currentUrl = WidgetViewUtils.appendPaths(currentUrl, new String[]{historicalNavParamValue});
                }
                currentWebView.loadUrl(currentUrl);
            } else {
                // if the current url still contains the section's nav parameter, load the plain
                // section url; otherwise just reload the current page
                String currentHistoricalUrl = currentWebView.getUrl();
                // Worked cases: no current url, or a null or empty nav value, gives a plain
                // reload. A current url that contains the nav value loads the plain section url
                // and so drops the parameter. Any other url, such as another page opened inside
                // the section, is reloaded in place.
                if (null == currentHistoricalUrl || null == historicalNavParamValue || historicalNavParamValue.length() == 0){
                    currentWebView.reload();
                } else if (currentHistoricalUrl.contains(historicalNavParamValue)) {
                    currentWebView.loadUrl(currentUrl);
                } else {
                    currentWebView.reload();
                }
            }
        } else {
            // Lower level slots have no section url, so only the current page is reloaded.
            webView.reload();
        }

        // For top level slots the scroll goes to the same view that was just told to load.
        if (scrollToTop) {
            webView.scrollTo(0, 0);

            // The cast requires host to be a MainContentActivity; only calls with scrollToTop
            // false skip it.
            MainContentActivity activity = (MainContentActivity) host;
            OverlayController overlayCtrl = activity.fragmentNavigator;
            // getClass() works as a null check on fragmentNavigator before showOverlay is called.
            overlayCtrl.getClass();
            overlayCtrl.showOverlay(activity, true);
        }
    }

    /**
     * Toggles to the specified {@link WebView}. If a target url is given, it is loaded in that
     * {@link WebView}; if the {@link WebView} has no page yet, the default URL of the passed
     * {@link WebViewSlot} is loaded. An already loaded page is only reloaded if requested or if the
     * page has been inactive for a long time.
     *
     * @param targetWebViewSlot which {@link WebView} instance to activate.
     * @param reload if there is an already loaded content, but set to true, it will reload it
     * @param forceNavParamReload if true the default URL is loaded with the section's nav parameter appended
     * @param overwriteReferrerUrl if <code>true</code>, the saved referrer url is cleared instead of being set to the current url
     * @param defaultsMask bits 4, 8, 16 and 32 select the default values of the optional arguments
     */
    public static void toggleWebView(@NonNull JalneTorController controller,
                                     @NonNull HostScreen host,
                                     @NonNull WebViewSlot targetWebViewSlot,
                                     @Nullable String targetUrl,
                                     boolean reload,
                                     boolean forceNavParamReload,
                                     boolean overwriteReferrerUrl,
                                     int defaultsMask) {
        // Each set bit replaces one argument with its default: 4 clears targetUrl, 8 sets reload
        // false, 16 sets forceNavParamReload false and 32 sets overwriteReferrerUrl false.
        // Example: 60 = 4+8+16+32 resets all four, 56 keeps only targetUrl, and 52 keeps only
        // reload.
        if ((defaultsMask & 4) != 0) {
            targetUrl = null;
        }
        if ((defaultsMask & 8) != 0) {
            reload = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            forceNavParamReload = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            overwriteReferrerUrl = false;
        }
        LinkedHashMap<WebViewSlot, Boolean> pendingReloads = controller.pendingReloads;

        // hide the "no connection" layout once the target WebView shows a page
        View layoutNoConnection = host.findViewById(R.id.layout_no_connection);
        // The no connection layout is hidden only when the target WebView already has a real page,
        // meaning its url is not null, not empty and not about:blank. Otherwise the layout keeps
        // its visibility.
        if (layoutNoConnection != null && layoutNoConnection.getVisibility() == View.VISIBLE) {
            WebView webViewForCurrentSlot = controller.getWebView(host, targetWebViewSlot);
            String urlCurrentSlot = webViewForCurrentSlot.getUrl();
            if (!Equality.areEqual(urlCurrentSlot, "about:blank") && (null != urlCurrentSlot && urlCurrentSlot.length() != 0)){
                layoutNoConnection = host.findViewById(R.id.layout_no_connection);
                if (layoutNoConnection != null) {
                    layoutNoConnection.setVisibility(View.GONE);
                }
            }
        }
        // A stored true is consumed here, so it forces exactly one reload and later calls see
        // false.
        if (pendingReloads.containsKey(targetWebViewSlot)) {
            Boolean pendingReload = pendingReloads.get(targetWebViewSlot);
            if (pendingReload) {
                pendingReloads.put(targetWebViewSlot, false);
                reload = true;
            }
        }

        // This branch never touches onboardingActive or pendingUrl, so a login or onboarding
        // target set before the call survives the switch.
        if (targetWebViewSlot == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
            final String loadedTargetUrl;
            WebView webViewForCurrentSlot = controller.getWebView(host, targetWebViewSlot);
            if (!StringUtils.isNullOrEmpty(targetUrl)) {
                // The referrer is settled before the new page loads: it is either cleared to an
                // empty string or set to the url of the page being left.
                if (overwriteReferrerUrl) {
                    FlowUtils.referrerUrl = "";
                } else {
                    controller.saveCurrentUrl(host);
                }
                // The app id parameter is added only to the url that is actually loaded, and the
                // log shows that same string.
                loadedTargetUrl = AppHelpers.appendAppIdParameter(targetUrl);
                Log.d(TAG, "toggling to lower level webview with target url: " + loadedTargetUrl);
                controller.getSwipeRefreshLayout(host, targetWebViewSlot).setRefreshing(true);
                WebViewHelper.prepareWebView(webViewForCurrentSlot, loadedTargetUrl, false);
                webViewForCurrentSlot.loadUrl(loadedTargetUrl);
                // Here the page starts loading before the slot is made visible, while the top
                // level branch shows the slot first.
                controller.showWebViewSlot(host, targetWebViewSlot);
            } else {
                Log.d(TAG, "toggling to " + targetWebViewSlot + " (has already loaded).");

                // Without a target url the lower level WebView keeps whatever it shows. A null url
                // is passed on as about:blank, so restorePageContext always gets a string.
                controller.showWebViewSlot(host, targetWebViewSlot);
                String currentUrl = webViewForCurrentSlot.getUrl();
                if (null == currentUrl) {
                    currentUrl = "about:blank";
                }
                controller.restorePageContext(host, targetWebViewSlot, currentUrl, /*reload*/ reload, /*forceNavParamReload*/ false);
            }
        } else {
            // Any switch to a top level slot ends onboarding and drops a pending url.
            controller.onboardingActive = false;
            controller.pendingUrl = null;
            final String loadedTargetUrl;
            WebView webViewForCurrentSlot = controller.getWebView(host, targetWebViewSlot);
            // Example: for a slot left 31 minutes ago, lastVisit + 1,800,000 is below now, so
            // reload becomes true even if the caller passed false.
            reload = reload || controller.isSessionExpired(targetWebViewSlot);
            // The referrer is saved only when leaving a top level page; coming from the lower
            // level keeps the referrer saved earlier.
            if (controller.getActiveSlot(host).topLevel) {
                controller.saveCurrentUrl(host);
            }

            if (!StringUtils.isNullOrEmpty(targetUrl)) {
                // append the name of the section's app navigation parameter to the target url
                try {
                    String queryParamToAppend = null;
                    // Each of the five top level slots maps to one appnav pair. Any other slot
                    // leaves queryParamToAppend null and the url unchanged.
                    switch (targetWebViewSlot) {
                        case TOP_LEVEL_WEB_VIEW_01:
                            queryParamToAppend = "appnav=schlagzeilen";
                            break;
                        case TOP_LEVEL_WEB_VIEW_02:
                            queryParamToAppend = "appnav=magazin";
                            break;
                        case TOP_LEVEL_WEB_VIEW_03:
                            queryParamToAppend = "appnav=games";
                            break;
                        case TOP_LEVEL_WEB_VIEW_04:
                            queryParamToAppend = "appnav=rubriken";
                            break;
                        case TOP_LEVEL_WEB_VIEW_05:
                            queryParamToAppend = "appnav=startseite";
                            break;
                        default:
                            break;
                    }
                    if (null != queryParamToAppend && queryParamToAppend.length() != 0) {
                        // Only element 0 of the split on "=" is passed on. For
                        // TOP_LEVEL_WEB_VIEW_02, withParameter therefore gets the part of
                        // "appnav=magazin" before the "=".
                        queryParamToAppend = (String) StringChecks.split(queryParamToAppend, new String[]{"="}).get(0);
                        targetUrl = WidgetViewUtils.withParameter(targetUrl, queryParamToAppend);
                    }
                } catch (Exception exc){}

                Log.d(TAG, "toggling to " + targetWebViewSlot + " and then loading a new target url: " + targetUrl);

                // An explicit top level url ignores reload and forceNavParamReload and is loaded
                // without the app id parameter.
                controller.getSwipeRefreshLayout(host, targetWebViewSlot).setRefreshing(true);
                controller.showWebViewSlot(host, targetWebViewSlot);
                WebViewHelper.prepareWebView(webViewForCurrentSlot, targetUrl, false);
                webViewForCurrentSlot.loadUrl(targetUrl);
            } else {
                // If the page is already loaded, the code either switches to it and restores its
                // context or, when the slot is already visible, reloads it.
                if (!Equality.areEqual(webViewForCurrentSlot.getUrl(), "about:blank") && !(null == webViewForCurrentSlot.getUrl())) {
                    Log.d(TAG, "toggling to " + targetWebViewSlot + " (has already loaded).");
                    // showWebViewSlot returns false when this slot is already visible, so pressing
                    // the visible slot again ends in the reloadWebView call below, which scrolls
                    // to top.
                    if (controller.showWebViewSlot(host, targetWebViewSlot)) {
                        String currentUrl = webViewForCurrentSlot.getUrl();
                        controller.restorePageContext(host, targetWebViewSlot, currentUrl, /*reload*/ reload, forceNavParamReload);
                        // The referrer is pushed into the page only when neither reload nor nav
                        // param reload was asked of restorePageContext.
                        if (!reload && !forceNavParamReload) {
                            controller.setReferrerUrl(host, /*webViewSlot*/ targetWebViewSlot);
                        }
                        View view = host.findViewById(R.id.layout_no_connection);
                        // The connectivity check runs only while the no connection layout is not
                        // showing; if it is showing, the code goes straight on to dismiss the
                        // progress callback.
                        if (view == null || view.getVisibility() != View.VISIBLE) {
                            // ---- network check ----
                            boolean networkAvailable;
                            // getClass() throws NullPointerException if the service is missing,
                            // before the cast to ConnectivityManager.
                            Object connectivityManager = host.getSystemService(Context.CONNECTIVITY_SERVICE);
                            connectivityManager.getClass();

                            ConnectivityManager manager = (ConnectivityManager) connectivityManager;
                            // From Android 10 (Q) the active network must report both INTERNET and
                            // VALIDATED. Older versions need an active NetworkInfo that is
                            // connected and available. A missing network or capabilities object
                            // counts as offline.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Network network = manager.getActiveNetwork();
                                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                                networkAvailable = capabilities != null &&
                                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                            } else {
                                @SuppressLint("MissingPermission")
                                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                                networkAvailable = activeNetwork != null &&
                                        activeNetwork.isConnected() &&
                                        activeNetwork.isAvailable();
                            }
                            // ---- network check ----

                            if (!networkAvailable) {
                                // When offline, the magazine sheet's payload is shown through
                                // ProgressHolder and the method returns, leaving any existing
                                // progress callback in place.
                                controller.getController().show(host, controller.magazineSheet.getPayload());
                                return;
                            }
                        }
                        // When online, an existing callback is dismissed with the argument 3 and
                        // the field is set to null.
                        ProgressHolder progressHolder = controller.getController();
                        ProgressCallback callback = progressHolder.callback;
                        if (callback != null) {
                            callback.dismiss(3);
                        }
                        progressHolder.callback = null;
                        return;
                    } else {
                        // Mask 16 keeps the given forceNavParamReload but turns off copying recent
                        // history in prepareWebView.
                        reloadWebView(controller, host, targetWebViewSlot, /*scrollToTop*/ true, /*forceNavParamReload*/ forceNavParamReload, 16);
                    }
                } else {
                    // With no page yet (null or about:blank), the section's default url is loaded;
                    // reload plays no part on this path.
                    controller.getSwipeRefreshLayout(host, targetWebViewSlot).setRefreshing(true);
                    controller.showWebViewSlot(host, targetWebViewSlot);
                    String defaultWebViewUrl = AppHelpers.urlForSection(targetWebViewSlot);

                    // The nav parameter is appended as a path segment as in reloadWebView, but
                    // here an empty nav value is also skipped.
                    if (forceNavParamReload) {
                        String historicalNavParamValue =  AppHelpers.navParamForSection(targetWebViewSlot);
                        if (null != historicalNavParamValue && historicalNavParamValue.length() != 0){
                            defaultWebViewUrl = WidgetViewUtils.appendPaths(defaultWebViewUrl, new String[]{historicalNavParamValue});
                        }
                    }
                    // The app id parameter is added after the optional nav parameter.
                    loadedTargetUrl = AppHelpers.appendAppIdParameter(defaultWebViewUrl);
                    Log.d(TAG, "toggling to " + targetWebViewSlot + " and then loading default url: " + loadedTargetUrl);
                    WebViewHelper.prepareWebView(webViewForCurrentSlot, loadedTargetUrl, false);
                    webViewForCurrentSlot.loadUrl(loadedTargetUrl);
                }
            }
        }
    }

    // ---- WebView / SwipeRefresh access ----

    /**
     * Return the currently visible WebView instance.
     */
    @NonNull
    public final MainContentWebView getActiveWebView(@NonNull HostScreen host) {
        // Slots are checked in enum declaration order and the first one whose SwipeRefreshLayout
        // is VISIBLE wins. If none is visible, a non fatal exception is recorded through
        // CrashlyticsLogger and the TOP_LEVEL_WEB_VIEW_01 WebView is returned.
        for (WebViewSlot i : WebViewSlot.values()) {
            if (isSlotVisible(host, i)) {
                return getWebView(host, i);
            }
        }
        CrashlyticsLogger.getInstance().recordException(new Exception("Unable to determine active WebView by visible swipeRefreshLayout; defaulting to top level #01 WebView."));
        return getWebView(host, WebViewSlot.TOP_LEVEL_WEB_VIEW_01);
    }

    /**
     * Same search as getActiveWebView but returns the slot. Both touch the SwipeRefreshLayout of
     * each slot up to the first visible one, so these lookups also fill that cache.
     */
    public final WebViewSlot getActiveSlot(@NonNull HostScreen host) {
        for (WebViewSlot i : WebViewSlot.values()) {
            if (isSlotVisible(host, i)) {
                return i;
            }
        }
        CrashlyticsLogger.getInstance().recordException(new Exception("Unable to determine active WebView instance by visible swipeRefreshLayout; defaulting to top level #01 instance."));
        return WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
    }

    /**
     * Collect all WebView instances.
     */
    @NonNull
    public final ArrayList<MainContentWebView> getAllWebViews(@NonNull MainContentActivity host) {
        // One entry per enum constant in declaration order; each comes from getWebView and is
        // cached there.
        ArrayList<MainContentWebView> webViews = new ArrayList<>();

        for (WebViewSlot webViewSlot : WebViewSlot.values()) {
            webViews.add(getWebView(host, webViewSlot));
        }

        return webViews;
    }

    /**
     * Lazy of shared {@link ProgressHolder}.
     */
    @NonNull
    public final ProgressHolder getController() {
        // toggleWebView, toggleMagazineSheet and the offline check all reach the ProgressHolder
        // through this getter.
        return (ProgressHolder) controllerLazy.getValue();
    }

    /**
     * Retrieve (and create on demand).
     */
    @NonNull
    public final SwipeRefreshLayout getSwipeRefreshLayout(@NonNull HostScreen host,
                                                          @NonNull WebViewSlot slot) {
        // On a cache miss the layout is looked up by id and stored. After that, containsKey is
        // true for the slot, so findViewById runs once per slot.
        if (!swipeRefreshLayouts.containsKey(slot)) {
            if (null == swipeRefreshIds) {
                swipeRefreshIds = MapUtils.mapOf(
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_01, R.id.top_level_swipe_refresh_01),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_02, R.id.top_level_swipe_refresh_02),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_03, R.id.top_level_swipe_refresh_03),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_04, R.id.top_level_swipe_refresh_04),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_05, R.id.top_level_swipe_refresh_05),
                        new CommandPayload(WebViewSlot.LOWER_LEVEL_WEB_VIEW, R.id.lower_level_swipe_refresh)
                );
            }
            // getClass() throws NullPointerException when the slot has no id in the map, before
            // the Number cast is reached.
            Object /*Int*/ swipeRefreshId = ((Map) swipeRefreshIds).get(slot);
            swipeRefreshId.getClass();

            swipeRefreshLayouts.put(slot, (SwipeRefreshLayout) host.findViewById(((Number) swipeRefreshId).intValue()));
        }

        SwipeRefreshLayout swipeRefreshLayout = swipeRefreshLayouts.get(slot);
        // A null view, for example when the layout has no view with that id, fails here. Because
        // the null is already cached, later calls fail the same way without a new lookup.
        swipeRefreshLayout.getClass();

        return swipeRefreshLayout;
    }

    /**
     * Retrieve (and create on demand).
     */
    @NonNull
    public final MainContentWebView getWebView(@NonNull HostScreen host,
                                               @NonNull WebViewSlot slot) {
        // Same lazy scheme as getSwipeRefreshLayout but with the WebView ids; the found view must
        // be a MainContentWebView, or the cast throws ClassCastException.
        if (!webViews.containsKey(slot)) {
            if (null == webViewIds) {
                webViewIds = MapUtils.mapOf(
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_01, R.id.top_level_webview_01),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_02, R.id.top_level_webview_02),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_03, R.id.top_level_webview_03),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_04, R.id.top_level_webview_04),
                        new CommandPayload(WebViewSlot.TOP_LEVEL_WEB_VIEW_05, R.id.top_level_webview_05),
                        new CommandPayload(WebViewSlot.LOWER_LEVEL_WEB_VIEW, R.id.lower_level_webview)
                );
            }
            Object /*Int*/ webViewId = ((Map) webViewIds).get(slot);
            webViewId.getClass();

            webViews.put(slot, (MainContentWebView) host.findViewById(((Number) webViewId).intValue()));

        }

        MainContentWebView webView = webViews.get(slot);
        webView.getClass();

        return webView;
    }

    /**
     * Opens the customer management login of the given publication in the lower level WebView.
     *
     * @param targetUrl url to return to after the login; falls back to the current or the home url
     * @param publicationCode code of the publication whose login is used
     */
    public final void handleAccountLogin(@NonNull HostScreen host,
                                         @NonNull String targetUrl,
                                         @NonNull String publicationCode) {

        // The login always opens in the lower level WebView.
        WebViewSlot webViewSlot = WebViewSlot.LOWER_LEVEL_WEB_VIEW;

        // When ClickThrottle refuses the OPEN_OR_NAVIGATE_TO_UI event, the call returns without
        // changing any state.
        if (!ClickThrottle.tryAcquire(EventType.OPEN_OR_NAVIGATE_TO_UI)) {
            return;
        }

        String targetUrlWithFallback;

        // An empty target, or one containing nativeapp, closeaccount or closeafteraccesstoken, is
        // replaced by the lower level WebView's current url. A null or about:blank result then
        // falls back to the home url.
        if (targetUrl.length() == 0 || targetUrl.contains("nativeapp") || targetUrl.contains("closeaccount") || targetUrl.contains("closeafteraccesstoken")) {
            targetUrlWithFallback = this.getWebView(host, webViewSlot).getUrl();
        } else {
            targetUrlWithFallback = targetUrl;
        }


        if (targetUrlWithFallback == null || targetUrlWithFallback.equals("about:blank")) {
            targetUrlWithFallback = UrlHelper.getHomeUrl();
        }
        Log.d(TAG, "handleAccountLogin with targetUrl == " + targetUrl + " and with targetUrlWithFallback == " + targetUrlWithFallback);

        // look up the publication by its code
        PublicationIterator publicationIterator = new PublicationIterator(Publication.entries);
        // The scan is linear and uses exact string equality on code. An unknown code leaves
        // publication null, which the switch below treats as its default publication constant.
        Publication publication = null;
        while (publicationIterator.hasNext()) {
            Publication candidate = (Publication) publicationIterator.next();
            if (candidate.code.equals(publicationCode)) {
                publication = candidate;
                break;
            }
        }

        String customerManagementBaseUrl;
        String publicationKey;
        String authenticateUrl;

        // The ordinal selects the property key of the domain prefix for ordinals 0 to 3. Any other
        // ordinal reaches failNoWhenBranch and returns without opening anything.
        switch ((publication == null ? Publication.SPIEGEL : publication).ordinal()) {
            case 0:
                publicationKey = AppContainer.getContainer().getProperty("customer_management_authenticate_domain_prefix_spiegel");
                break;
            case 1:
                publicationKey = AppContainer.getContainer().getProperty("customer_management_authenticate_domain_prefix_manager");
                break;
            case 2:
                publicationKey = AppContainer.getContainer().getProperty("customer_management_authenticate_domain_prefix_elf_freunde");
                break;
            case 3:
                publicationKey = AppContainer.getContainer().getProperty("customer_management_authenticate_domain_prefix_effilee");
                break;
            default:
                SwitchHandler.failNoWhenBranch();
                return;
        }
        // A non empty cachedAuthId of the container is used as the base url; a null or empty one
        // falls back to customer_management_base_url.
        customerManagementBaseUrl = AppContainer.getContainer().cachedAuthId;

        if (customerManagementBaseUrl == null || customerManagementBaseUrl.length() == 0) {
            customerManagementBaseUrl = AppContainer.getContainer().getProperty("customer_management_base_url");
        }
        String relativeAuthenticateUrl = AppContainer.getContainer().getProperty("customer_management_authenticate_relative_url");
        // buildUrl gets the base url, the publication prefix and the relative authenticate url, in
        // that order.
        authenticateUrl = ConfigUtils.buildUrl(customerManagementBaseUrl, publicationKey, relativeAuthenticateUrl);

        // pendingUrl is set before toggleWebView, which keeps it on the lower level path. Mask 56
        // resets reload, forceNavParamReload and overwriteReferrerUrl while keeping
        // authenticateUrl, so the page being left is saved as referrer.
        this.pendingUrl = targetUrlWithFallback;
        toggleWebView(this, host, webViewSlot, authenticateUrl, false, false, false, 56);
    }

    // ---- lifecycle callbacks ----

    /**
     * Handles the back-navigation.
     * @return True, if navigation is possible (and was triggered).
     */
    public final boolean handleBackPressed(@NonNull HostScreen host) {
        // A true result means the back press was handled here; false leaves it to the caller.
        WebViewSlot activeWebViewInstance = getActiveSlot(host);
        Log.d(TAG, "handleBackPressed on activeWebViewInstance: " + activeWebViewInstance);

        MainContentWebView webView = getActiveWebView(host);

        if (activeWebViewInstance == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
            // During onboarding, back is refused when there is no history or the previous entry is
            // blank.
            if (onboardingActive && (!webView.canGoBack() || webView.isPreviousEntryBlank())) {
                Log.d(TAG, "blocking go back!");
                return false;
            }

            // With history, the current url becomes the referrer and the flags record whether this
            // step lands on a blank entry, all before goBack runs.
            if (webView.canGoBack()) {
                saveCurrentUrl(host);
                if (webView.isPreviousEntryBlank()) {
                    backNavigationBlocked = true;
                    navigationHandled = false;
                } else {
                    backNavigationBlocked = false;
                    navigationHandled = true;
                }
                webView.goBack();
            } else {
                // Without history the lower level page is expected to be about:blank. Any other
                // url is recorded as a non fatal exception and replaced by about:blank before
                // leaving.
                String currentUrl = webView.getUrl();
                if (!Equality.areEqual(currentUrl, "about:blank")) {
                    Log.e(TAG, "found blank_page violation when going back from lower level webView: " + currentUrl + "; rectifying");
                    CrashlyticsLogger.getInstance().recordException(new Exception("found blank_page violation when going back from lower level webView"));
                    webView.loadUrl("about:blank");
                    backNavigationBlocked = false;
                }

                // Back returns to the last shown top level slot, or TOP_LEVEL_WEB_VIEW_01 if none
                // was shown yet. Mask 60 resets all optional arguments, so no url is loaded and no
                // reload is forced beyond pendingReloads or session expiry.
                if (lastTopLevelSlot == null) {
                    lastTopLevelSlot = WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
                }
                WebViewSlot topLevelSlot = lastTopLevelSlot;
                topLevelSlot.getClass();

                toggleWebView(this, host, topLevelSlot, /*targetUrl*/ null, false, false, false, 60);
            }
            return true;
        } else {
            // On a top level slot, history is used only to leave a url containing
            // #inhaltsverzeichnis. Any other back press switches to TOP_LEVEL_WEB_VIEW_01, and on
            // that slot itself the method returns false.
            if (webView.canGoBack() && webView.getUrl() != null) {
                String url = webView.getUrl();
                url.getClass();

                if (url.contains("#inhaltsverzeichnis")) {
                    webView.goBack();
                    return true;
                }
            }

            if (activeWebViewInstance != WebViewSlot.TOP_LEVEL_WEB_VIEW_01) {
                toggleWebView(this, host, /*webViewSlot*/ WebViewSlot.TOP_LEVEL_WEB_VIEW_01, null, false, false, false, 60);
                return true;
            }
        }
        return false;
    }

    /** Show or hide the magazine bottom sheet. */
    public final void toggleMagazineSheet(@NonNull HostScreen host, boolean show) {
        // attach and detach bracket every use of the sheet's fields in this method.
        MagazineSheetHandler sheet = magazineSheet;
        sheet.attach(host);
        MainContentWebView sheetWebView = (MainContentWebView) sheet.webView;
        // Setup runs only while sheet.webView is null, so the client, ads registration, background
        // colour, page load and configuration happen on the first show for as long as the handler
        // keeps its WebView.
        if (show) {
            if (sheetWebView == null) {
                // take the WebView from the layout
                sheet.webView = (MainContentWebView) host.findViewById(R.id.magazine_webview);

                MainContentWebView tmpSheetWebView = (MainContentWebView) sheet.webView;
                // set the internal WebViewClient
                tmpSheetWebView.getClass();

                MagazineSheetWebViewClient client = new MagazineSheetWebViewClient();

                f0_2 issueSelectedEvent = (f0_2) client.differentWebViewUrls.getValue();
                ActionLambda onIssueSelected = new ActionLambda(18, this, host);
                issueSelectedEvent.e(host, new e1_2(onIssueSelected, 1));

                tmpSheetWebView.setWebViewClient(client);

                // register the WebView with the ads SDK
                ((MainContentWebView) sheet.webView).getClass();
                // Registers the sheet WebView with the Mobile Ads SDK after the client is set.
                MobileAds.registerWebView(((MainContentWebView) sheet.webView));

                // set theme-dependent background color
                ((MainContentWebView) sheet.webView).getClass();

                MainContentWebView tmpSheetWebView2 = (MainContentWebView) sheet.webView;
                tmpSheetWebView2.getClass();

                ((MainContentWebView) sheet.webView).setBackgroundColor(c5_2.v(tmpSheetWebView2, R.attr.colorBrightBackground));

                // load the issues drawer
                String magazineIssueDrawerUrl = UrlHelper.getHomeUrl().concat("assets/app/issues-drawer.html");
                // The drawer page is the home url with assets/app/issues-drawer.html appended plus
                // the app id parameter; prepareWebView gets that same url before loadUrl.
                magazineIssueDrawerUrl = AppHelpers.appendAppIdParameter(magazineIssueDrawerUrl);
                WebViewHelper.prepareWebView((MainContentWebView) sheet.webView, magazineIssueDrawerUrl, false);
                Log.d("MagazineSheetHandler", "loading url for magazine bottom sheet: " + magazineIssueDrawerUrl);
                ((MainContentWebView) sheet.webView).getClass();
                ((MainContentWebView) sheet.webView).loadUrl(magazineIssueDrawerUrl);

                ((MainContentWebView) sheet.webView).getClass();
                // The configurator is applied after loadUrl has been issued.
                WebViewConfigurator.configure(((MainContentWebView) sheet.webView), AppContainer.getContainer());
            }

            // ensure resumed
            MainContentWebView resumedSheetWebView = (MainContentWebView) sheet.webView;
            // The WebView is resumed on every show, not only the first, since hiding pauses it.
            if (resumedSheetWebView != null) {
                resumedSheetWebView.onResume();
            }

            // Visibility is read before it is set, so the half expanded state is applied only when
            // the sheet goes from GONE to VISIBLE; a sheet that is already visible keeps its
            // state.
            boolean sheetLayoutWasHidden = ((LinearLayout) sheet.sheetLayout).getVisibility() == View.GONE;
            ((LinearLayout) sheet.sheetLayout).getClass();
            (((LinearLayout) sheet.sheetLayout)).setVisibility(View.VISIBLE);

            // a sheet that was hidden opens half expanded
            if (sheetLayoutWasHidden) {
                ((LinearLayout) sheet.sheetLayout).getClass();
                BottomSheetBehavior.from((LinearLayout) sheet.sheetLayout).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }
        } else {
            // The WebView is null here if the sheet was never shown, in which case only the layout
            // is hidden and collapsed.
            if (sheetWebView != null) {
                sheetWebView.onPause();
            }
            ((LinearLayout) sheet.sheetLayout).getClass();
            (((LinearLayout) sheet.sheetLayout)).setVisibility(View.GONE);
            ((LinearLayout) sheet.sheetLayout).getClass();
            BottomSheetBehavior.from((LinearLayout) sheet.sheetLayout).setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // ProgressHolder.update is called after detach with the new shown state.
        sheet.detach(host);
        getController().update(host, show);
    }

    // ---- navigation entry points ----

    /**
     * Handles a press on a top level navigation target. On the lower level WebView the target
     * (or the onboarding url while onboarding is active) is stored and the page is blanked;
     * otherwise the top level WebView of <code>targetSlot</code> is toggled to.
     */
    public final void handleTopLevelTargetPressed(@NonNull HostScreen host,
                                                  @NonNull WebViewSlot targetSlot) {
        host.getClass();
        // Only top level targets are accepted; a lower level slot is logged and ignored.
        if (!targetSlot.topLevel) {
            Log.e(TAG, "Trying to to navigate to lower level webView from handleTopLevelTargetPressed; bailing out.");
            return;
        }
        WebViewSlot currentSlot = getActiveSlot(host);
        // From the lower level page the switch is not made here. The target, or the onboarding url
        // during onboarding, is recorded and the active page is set to about:blank.
        if (currentSlot == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
            if (onboardingActive) {
                // The onboarding url is computed only while the cache is null, from
                // onboarding_relative_url with the home url as the second argument.
                if (UrlHelper.cachedOnboardingUrl == null) {
                    String homeUrl = UrlHelper.getHomeUrl();
                    UrlHelper.cachedOnboardingUrl = ConfigUtils.getStringOrDefault("onboarding_relative_url", homeUrl);
                }
                String onboardingUrl = UrlHelper.cachedOnboardingUrl;
                onboardingUrl.getClass();
                pendingUrl = onboardingUrl;
            } else {
                // The current lower level url is saved as referrer before the page is blanked.
                saveCurrentUrl(host);
                pendingSlot = targetSlot;
            }
            WebView webView = getActiveWebView(host);
            webView.loadUrl("about:blank");
        } else {
            // Mask 52 clears targetUrl, forceNavParamReload and overwriteReferrerUrl but keeps
            // reload as true. An already loaded section is therefore reloaded, through
            // restorePageContext when switching or reloadWebView when it is already visible.
            toggleWebView(this, host, targetSlot, /*targetUrl*/ null, true, false, false, 52);
        }
    }

    // ---- internal helpers ----

    /**
     * Returns `true` if the {@link SwipeRefreshLayout}, that wraps the
     * {@link WebView} instance specified by passed in <code>slot</code>
     * is visible.
     */
    public final boolean isSlotVisible(@NonNull HostScreen host,
                                       @NonNull WebViewSlot slot) {
        // Both arguments are null-checked. The result follows the SwipeRefreshLayout, not the
        // WebView, and INVISIBLE and GONE both count as hidden.
        host.getClass();
        slot.getClass();
        return getSwipeRefreshLayout(host, slot).getVisibility() == View.VISIBLE;
    }

    /**
     * The referrer is chosen in order: FlowUtils.referrerUrl, then fallbackReferrer, then an empty
     * string. An empty string set by toggleWebView is not null, so it is sent as is and
     * fallbackReferrer is skipped.
     */
    public final void setReferrerUrl(@NonNull HostScreen host, WebViewSlot webViewSlot) {
        WebView webView = getWebView(host, webViewSlot);
        String urlToSet = FlowUtils.referrerUrl;
        if (urlToSet == null) {
            urlToSet = fallbackReferrer;
            if (urlToSet == null) {
                urlToSet = "";
            }
        }

        Log.d(TAG, "setting referrer url " + urlToSet + " on " + webViewSlot);
        // The value is escaped before it is placed between single quotes, so a quote or backslash
        // in the url cannot end the JavaScript literal.
        webView.loadUrl("javascript:window.navigator.webBridge.onPageResume('" + toJsStringLiteralContent(urlToSet) + "')");
    }

    /**
     * Encodes a value for use inside a single quoted JavaScript string literal of a
     * <code>javascript:</code> url; every character outside a plain url character set is
     * written as a unicode escape.
     */
    private static String toJsStringLiteralContent(@NonNull String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ":/.?=&-_~,;+".indexOf(c) >= 0) {
                builder.append(c);
            } else {
                // Locale.ROOT keeps the formatting the same on every device locale.
                builder.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /**
     * FlowUtils.referrerUrl is static: it is written here, cleared by toggleWebView and read by
     * setReferrerUrl.
     */
    public final void saveCurrentUrl(@NonNull HostScreen host) {
        WebView webViewWhereStatusShowsUp = getActiveWebView(host);
        // keep the previous referrer while the active page is blank; a missing url is saved as empty String
        if (!Equality.areEqual(webViewWhereStatusShowsUp.getUrl(), "about:blank")) {
            String currentUrl = webViewWhereStatusShowsUp.getUrl();
            FlowUtils.referrerUrl = currentUrl == null ? "" : currentUrl;
        }
    }

    // ---- session handling ----

    public final boolean isSessionExpired(@NonNull WebViewSlot slot) {
        // Only top level slots with a recorded leave time can expire; the lower level slot and a
        // slot never left return false.
        if (slot.topLevel && lastVisitTimes.containsKey(slot)) {
            Object /*Long*/ lastVisitTime = lastVisitTimes.get(slot);
            lastVisitTime.getClass();
            // Example: a slot left at t = 1,000,000 ms expires once now is above 2,800,000 ms. The
            // comparison is strict, so at exactly 30 minutes the slot is not yet expired.
            return ((long) (Long) lastVisitTime) + SESSION_TIMEOUT_MS < System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Makes the WebView of <code>targetWebViewSlot</code> visible and resumes it, while all other
     * WebViews are hidden and paused.
     * @return false if the target WebView was already visible.
     */
    public final boolean showWebViewSlot(@NonNull HostScreen host,
                                         @NonNull WebViewSlot targetWebViewSlot) {
        // An already visible target changes nothing, not even visit times or pendingRestore, and
        // returns false.
        if (isSlotVisible(host, targetWebViewSlot)) {
            return false;
        }
        // The previous slot is read before the loop changes visibilities, and its find-in-page
        // matches are cleared.
        WebViewSlot previousActiveSlot = getActiveSlot(host);
        // clear previous matches
        getWebView(host, previousActiveSlot).clearMatches();
        // Every slot is touched, so all WebViews and layouts get created and cached here. Only the
        // target is made VISIBLE and resumed; all others are set GONE and paused.
        for (WebViewSlot webViewSlot : WebViewSlot.values()) {
            WebView webView = getWebView(host, webViewSlot);
            View swipeRefreshLayout = getSwipeRefreshLayout(host, webViewSlot);
            if (webViewSlot == targetWebViewSlot) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                webView.onResume();
                Log.d(TAG, "toggleWebViewVisibilitiesAndResumeStates, resume and visible: " + webViewSlot);
            } else {
                swipeRefreshLayout.setVisibility(View.GONE);
                webView.onPause();
                Log.d(TAG, "toggleWebViewVisibilitiesAndResumeStates, pause and INvisible: " + webViewSlot);
            }
        }
        // Leaving a top level slot stamps the current time for isSessionExpired, unless
        // pendingRestore is set and a time already exists. The lower level slot is never stamped.
        if (previousActiveSlot.topLevel) {
            if (!pendingRestore || !lastVisitTimes.containsKey(previousActiveSlot)) {
                lastVisitTimes.put(previousActiveSlot, System.currentTimeMillis());
            }
        }
        pendingRestore = false;
        if (targetWebViewSlot.topLevel) {
            // lastTopLevelSlot changes only for top level targets, so handleBackPressed can return
            // from the lower level page to the section it came from.
            lastTopLevelSlot = targetWebViewSlot;
        }
        return true;
    }

    // ---- state restoration ----

    public final void restorePageContext(@NonNull HostScreen host,
                                         @NonNull WebViewSlot targetWebViewSlot,
                                         @NonNull String currentUrl,
                                         boolean reload,
                                         boolean forceNavParamReload) {
        // host must be both a ScreenHost and a MainContentActivity. The navigation fragments are
        // updated first with the url, the slot and the onboarding flag.
        ScreenHost asViewModelContext = (ScreenHost) host;
        MainContentActivity host2 = (MainContentActivity) asViewModelContext;
        host2.updateNavigationFragments(currentUrl, targetWebViewSlot, onboardingActive);

        // The WebViewStateViewModel is obtained through AutoLoadCallback with three
        // ViewModelProviderSupplier instances built from host.
        ViewModelProviderSupplier ownerProducer = new ViewModelProviderSupplier(0, host);
        AutoLoadCallback viewModel$default = new AutoLoadCallback(
                Reflection.getOrCreateKotlinClass(WebViewStateViewModel.class),
                new ViewModelProviderSupplier(1, host),
                ownerProducer,
                new ViewModelProviderSupplier(2, host) );

        WebViewStateViewModel vm = (WebViewStateViewModel) viewModel$default.getValue();

        f0_2 urlSource = null;
        Log.d("WebPageViewModel", "getPageContext for " + targetWebViewSlot);
        EnumMap articleHolders = vm.urlsByWebView;

        // A missing key leaves urlSource null, which is handled the same as having no stored page
        // context.
        if (articleHolders.containsKey(targetWebViewSlot)) {
            urlSource = (f0_2) articleHolders.get(targetWebViewSlot);
        }

        // With a stored context, its value from d() must be non null and is passed to
        // urlsLiveData.k as an ArticleConfig. Then the flag stored in stateByWebView for the slot,
        // if any, is passed to stateLiveData.k as a Boolean.
        if (urlSource != null) {
            WebViewStateViewModel vm1 = (WebViewStateViewModel) viewModel$default.getValue();
            Object /*ArticleConfig*/ articleCtx = urlSource.d();
            articleCtx.getClass();
            vm1.urlsLiveData.k((ArticleConfig) articleCtx);

            WebViewStateViewModel vm2 = (WebViewStateViewModel) viewModel$default.getValue();
            Log.d("WebPageViewModel", "getBookmarkStatus for " + targetWebViewSlot);

            EnumMap states = vm2.stateByWebView;
            f0_2 stateSource = null;
            if (states.containsKey(targetWebViewSlot)) {
                stateSource = (f0_2) states.get(targetWebViewSlot);
            }
            if (stateSource != null) {
                WebViewStateViewModel vm3 = (WebViewStateViewModel) viewModel$default.getValue();
                Object /*isBookmarked*/ bookmarkedCtx = stateSource.d();
                bookmarkedCtx.getClass();

                Boolean isBookmarked = (Boolean) bookmarkedCtx;
                vm3.stateLiveData.k(isBookmarked);
            }

            // With a context, the page is reloaded only on request and scrolls to top. Without one
            // it is always reloaded, without scrolling. Both paths then call markReloaded with the
            // slot.
            if (reload || forceNavParamReload) {
                Log.d(TAG, "found top level WebView that was inactive for long time; reloading WebView: " + targetWebViewSlot);
                reloadWebView(this, host, targetWebViewSlot, true, forceNavParamReload, 16);
                magazineSheet.markReloaded(targetWebViewSlot);
            }
        } else {
            Log.d(TAG, "no page context found; reloading WebView: " + targetWebViewSlot);
            reloadWebView(this, host, targetWebViewSlot, false, forceNavParamReload, 16);
            magazineSheet.markReloaded(targetWebViewSlot);
        }
    }
}
