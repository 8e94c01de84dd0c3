/*
 * Dispatches observed values and commands from the app's multiple WebView slots to the matching
 * UI, navigation, push and sync actions. Each instance is a single Function1 whose invoke branches
 * on caseIndex, so each observed stream gets its own instance with the same activity, controller
 * and slot. Most branches first ask the controller whether their slot is visible; a hidden slot
 * either does nothing or only records state for later, such as pendingReloads. Handlers share
 * state through controller fields (referrer flags, URL caches, color and visit maps), static
 * fields on PlaylistSyncScheduler and UrlHelper, and per-slot LiveData in WebViewStateViewModel.
 * Cases 0 to 12 expect the web-view constructors; any other index treats the three fields as the
 * values taken by the constructor with onComplete, simpleActor and onUndeliveredElement and hands
 * them to SimpleActor.
 */
package app.jalnetor;

import viewmodel.AutoLoadCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.datastore.SimpleActor;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.q0_2;
import androidx.lifecycle.x0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.audio.sync.AudioController;
import app.datastore.PreferenceKeys;
import tasks.BackgroundTask;
import app.playlistsync.PlaylistSyncScheduler;
import app.playlistsync.PlaylistSyncTimerTask;
import app.snackbar.ProgressHolder;
import app.sync.DenyListRefreshLambda;
import app.ui.AppHelpers;
import app.ui.ClickThrottle;
import app.ui.EventType;
import app.ui.NavigationTarget;
import app.ui.UrlHelper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import work.OneTimeWorkRequestBuilder;
import work.WorkRequestBuilder;

import androidx.work.impl.WorkManagerImpl;

import workspec.WorkSpec;

import app.data.Repository;

import app.color.ColorUtils;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;
import de.tordevo.android.app.spon.push.fcm.RefreshFcmTokenWorker;
import de.tordevo.android.app.spon.push.fcm.RegisterDefaultPushTagsWorker;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

import app.navigation.OverlayController;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Timer;

import progress.ProgressCallback;

import app.container.AppContainer;

import tuples.CommandPayload;
import kotlin.Unit;

import coroutines.BuildersKt;

import permissions.PermissionRequests;

import app.prefs.AppPreferences;

import flow.FlowUtils;

import app.config.ConfigUtils;

import text.StringUtils;

import app.devsettings.MainContentJob;

import functions.Function1;
import functions.Function2;

import jvm.Intrinsics;
import jvm.Reflection;

/**
 * Observer callbacks of the multi-WebView setup; {@code caseIndex} selects which observed value is handled.
 */
public final class JalneTorObserver implements Function1 {
    /**
     * Set once at construction and never changed, so an instance always runs the same branch of
     * invoke; 0 to 12 select a web-view handler and any other value selects the default branch.
     */
    public final int caseIndex;

    /**
     * Typed Object because the class serves two roles: cases 0 to 12 cast it to
     * MainContentActivity, while the default branch casts it to SimpleActor.
     */
    public final Object activity;

    /**
     * Cast to JalneTorController by cases 0 to 12, whose fields carry state between branches and
     * between calls; the default branch casts it to Function2 instead.
     */
    public final Object controller;

    /**
     * Names the WebView slot whose observable fed this instance in cases 0 to 12; in the default
     * branch it holds a Function1 instead.
     */
    public final Object webViewType;

    /**
     * Every handled branch returns Unit.INSTANCE, so callers get nothing useful back except from
     * the default branch, which returns whatever SimpleActor returns. A cast fails with
     * ClassCastException if an instance is built with one constructor but carries an index that
     * expects the other one's field types.
     */
    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            // Content URL handler: runs for every slot, visible or not, because the navigation
            // fragments must track each slot's URL.
            case 0: {
                String it = (String) input;
                WebViewSlot webViewSlot = (WebViewSlot) this.webViewType;
                Log.d("JalneTorController", "new contentUrl observed from " + webViewSlot + ": " + it);
                ((MainContentActivity) this.activity).updateNavigationFragments(it, webViewSlot, ((JalneTorController) this.controller).onboardingActive);
                // The referrer is set only for the lower-level slot after a navigation the
                // controller flagged. Clearing the flag first means each flagged navigation sets
                // the referrer just once, even if the same URL is observed again.
                WebViewSlot webViewSlot2 = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
                if (webViewSlot == webViewSlot2 && ((JalneTorController) this.controller).navigationHandled) {
                    ((JalneTorController) this.controller).navigationHandled = false;
                    ((JalneTorController) this.controller).setReferrerUrl((MainContentActivity) this.activity, webViewSlot2);
                }
                // An account URL showing in the visible slot makes the magazine sheet toggle off.
                // A hidden slot reaching an account page leaves the sheet alone.
                if (((JalneTorController) this.controller).isSlotVisible((MainContentActivity) this.activity, webViewSlot) && UrlHelper.classifyUrl(it, false) == NavigationTarget.ACCOUNT) {
                    ((JalneTorController) this.controller).toggleMagazineSheet((MainContentActivity) this.activity, false);
                }
                return Unit.INSTANCE;
            }
            // Page-finished handler: the Boolean only goes to the log, so both true and false run
            // the steps below, and only for the visible slot.
            case 1: {
                Boolean finished = (Boolean) input;
                final WebViewSlot webViewSlot3 = (WebViewSlot) this.webViewType;
                if (((JalneTorController) this.controller).isSlotVisible((MainContentActivity) this.activity, webViewSlot3)) {
                    Log.d("JalneTorController", "onContentFinishedLoading observed from " + webViewSlot3 + ": " + finished);
                    pushScheduling:
                    {
                        // The throttle limits how often the push scheduling block runs. When it
                        // refuses, only the deny-list refresh and playlist sync below run.
                        if (ClickThrottle.tryAcquire(EventType.PERIODIC_PUSH_API_SCHEDULING)) {
                            Log.d("FCM_LOGGING", "#refreshPushTagsBasedOnDeviceTokenFromApi");
                            long nextTokenRefresh = AppPreferences.getPreferences().getLong("next_fcm_token_refresh_timestamp", 0L);
                            long now = System.currentTimeMillis();
                            // A stored 0 means no deadline yet. For example, at now = 1,000 ms the
                            // stored value becomes 2,592,001,000. Control then falls through to
                            // the tag check, because only the due-refresh branch breaks out.
                            if (nextTokenRefresh == 0L) {
                                // first run: schedule the token refresh 30 days ahead
                                SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                                editor.putLong("next_fcm_token_refresh_timestamp", 2592000000L + now);
                                editor.apply();
                            } else if (now > nextTokenRefresh) {
                                Log.d("FCM_LOGGING", "#refreshPushTagsBasedOnDeviceTokenFromApi - passed time check");
                                String fcmToken = AppPreferences.getFcmToken();
                                LinkedHashMap inputData = new LinkedHashMap<>();
                                inputData.put("previous_token", fcmToken);
                                WorkRequestBuilder builder = new OneTimeWorkRequestBuilder(RefreshFcmTokenWorker.class);
                                Data data = new Data(inputData);
                                FlowUtils.validate(data);
                                ((WorkSpec) builder.workSpec).input = data;
                                OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequestBuilder) builder.getThisObject()).build();
                                // Both workers use the same unique work name with
                                // APPEND_OR_REPLACE, so WorkManager queues a new request after any
                                // unfinished one with that name instead of running the two in
                                // parallel. If the earlier chain has failed or was cancelled, the
                                // new request replaces it.
                                WorkManagerImpl.getInstance(AppContainer.getApplication()).enqueueUniqueWork("mutually_exclusive_push_delivery_work", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
                                // the token refresh replaces the default tag registration for this run
                                break pushScheduling;
                            }
                            Log.d("FCM_LOGGING", "#registerDefaultTagsForExistingToken");
                            // Reached when the token refresh is not due or was only just seeded.
                            // The tag deadline works the same way: 0 seeds it, and only a strictly
                            // later time enqueues work.
                            long nextPushUpdate = AppPreferences.getPreferences().getLong("next_push_update_timestamp", 0L);
                            long now2 = System.currentTimeMillis();
                            if (nextPushUpdate == 0L) {
                                // first run: schedule the tag registration 6 hours ahead
                                SharedPreferences.Editor editor2 = AppPreferences.getPreferences().edit();
                                editor2.putLong("next_push_update_timestamp", 21600000L + now2);
                                editor2.apply();
                            } else if (now2 > nextPushUpdate) {
                                Log.d("FCM_LOGGING", "#registerDefaultTagsForExistingToken - passed time check");
                                String fcmToken2 = AppPreferences.getFcmToken();
                                // Without a stored token there is nothing to register tags for.
                                // The deadline stays passed, so each later throttled run checks
                                // again.
                                if (!StringUtils.isNullOrEmpty(fcmToken2)) {
                                    LinkedHashMap inputData2 = new LinkedHashMap<>();
                                    inputData2.put("fcm_device_token", fcmToken2);
                                    WorkRequestBuilder builder2 = new OneTimeWorkRequestBuilder(RegisterDefaultPushTagsWorker.class);
                                    Data data2 = new Data(inputData2);
                                    FlowUtils.validate(data2);
                                    ((WorkSpec) builder2.workSpec).input = data2;
                                    OneTimeWorkRequest request2 = (OneTimeWorkRequest) ((OneTimeWorkRequestBuilder) builder2.getThisObject()).build();
                                    WorkManagerImpl.getInstance(AppContainer.getApplication()).enqueueUniqueWork("mutually_exclusive_push_delivery_work", ExistingWorkPolicy.APPEND_OR_REPLACE, request2);
                                }
                            }
                        }
                    }
                    // The deny-list refresh starts on every page-finished event of the visible
                    // slot, whether or not the push block above ran.
                    Repository startupTasks = AppContainer.getApplication().startupTasks;
                    BuildersKt.launch$default(x0_2.d((MainContentActivity) this.activity), null, null, new DenyListRefreshLambda(startupTasks, null), 3);
                    // Only slots flagged for playlist sync start a download. While an upload timer
                    // is pending (set by the playlist notification command in case 10), the
                    // download is skipped so it does not run ahead of the pending upload.
                    if (webViewSlot3.shouldSyncPlaylist) {
                        if (PlaylistSyncScheduler.pending) {
                            Log.d("playlist_sync_logging", "upload timer running; bailing download");
                        } else {
                            BuildersKt.launch$default(AppContainer.getApplication().applicationScope, null, null, new BackgroundTask(2, null, 7), 3);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Connection-problem handler: the input value is not read at all.
            case 2: {
                final WebViewSlot webViewSlot4 = (WebViewSlot) this.webViewType;
                // For a hidden slot the error is not shown. The slot is marked in pendingReloads
                // instead, so the controller can tell it needs reloading later.
                if (((JalneTorController) this.controller).isSlotVisible((MainContentActivity) this.activity, webViewSlot4)) {
                    View viewFindViewById = ((MainContentActivity) this.activity).findViewById(R.id.layout_no_connection);
                    if (viewFindViewById != null) {
                        // Shows the no-connection layout (0 is View.VISIBLE). The web view comes
                        // from the activity's own controller, and blanking it is skipped during
                        // onboarding so the onboarding page stays loaded.
                        viewFindViewById.setVisibility(0);
                        JalneTorController activeController = ((MainContentActivity) this.activity).webViewController;
                        if (!activeController.onboardingActive) {
                            activeController.getActiveWebView((MainContentActivity) this.activity).loadUrl("about:blank");
                        }
                    }
                    // Any progress callback is dismissed and dropped, and the magazine sheet is
                    // toggled off, so no loading UI stays over the error layout.
                    ProgressHolder progressHolder = ((JalneTorController) this.controller).getController();
                    ProgressCallback callback = progressHolder.callback;
                    if (callback != null) {
                        callback.dismiss(3);
                    }
                    progressHolder.callback = null;
                    ((JalneTorController) this.controller).toggleMagazineSheet((MainContentActivity) this.activity, false);
                } else {
                    ((JalneTorController) this.controller).pendingReloads.put(webViewSlot4, Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            // Page-start handler: acts only for the visible slot and takes the URL that is
            // starting to load.
            case 3: {
                String url = (String) input;
                WebViewSlot webViewSlot5 = (WebViewSlot) this.webViewType;
                if (((JalneTorController) this.controller).isSlotVisible((MainContentActivity) this.activity, webViewSlot5)) {
                    // Playlist-sync slots do not overwrite lastRequestedUrl, so it keeps the last
                    // URL requested by one of the other slots.
                    if (!webViewSlot5.shouldSyncPlaylist) {
                        ((JalneTorController) this.controller).lastRequestedUrl = url;
                    }
                    View viewFindViewById2 = ((MainContentActivity) this.activity).findViewById(R.id.layout_no_connection);
                    // Runs only while the no-connection layout is visible (0 is View.VISIBLE). It
                    // hides the layout (8 is View.GONE) and resets every slot's last visit time to
                    // 0, since the connection has come back.
                    if (viewFindViewById2 != null && viewFindViewById2.getVisibility() == 0) {
                        View viewFindViewById3 = ((MainContentActivity) this.activity).findViewById(R.id.layout_no_connection);
                        if (viewFindViewById3 != null) {
                            viewFindViewById3.setVisibility(8);
                        }
                        for (WebViewSlot slot : WebViewSlot.values()) {
                            ((JalneTorController) this.controller).lastVisitTimes.put(slot, 0L);
                        }
                    }
                    Object systemService = ((MainContentActivity) this.activity).getSystemService("connectivity");
                    // API 29 and later use NetworkCapabilities: the network must report both the
                    // internet and validated capabilities. Older versions need active NetworkInfo
                    // that is both connected and available. Without a network, or without either
                    // capability, the ProgressHolder is shown anchored to the magazine sheet and
                    // the handler returns early.
                    if (Build.VERSION.SDK_INT >= 29) {
                        NetworkCapabilities networkCapabilities = ((ConnectivityManager) systemService).getNetworkCapabilities(((ConnectivityManager) systemService).getActiveNetwork());
                        if (networkCapabilities == null || !networkCapabilities.hasCapability(12) || !networkCapabilities.hasCapability(16)) {
                            ((JalneTorController) this.controller).getController().show((MainContentActivity) this.activity, ((JalneTorController) this.controller).magazineSheet.getAnchorView());
                            return Unit.INSTANCE;
                        }
                    } else {
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable()) {
                            ((JalneTorController) this.controller).getController().show((MainContentActivity) this.activity, ((JalneTorController) this.controller).magazineSheet.getAnchorView());
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached only with a usable network. It stores the current time in seconds,
                    // cast to int, as the last access to non-expired content, then dismisses and
                    // drops any progress callback.
                    AppContainer.getApplication().getDataStoreManager().putInt(PreferenceKeys.lastAccessedNonExpiredContentTimestampSeconds, (int) (System.currentTimeMillis() / 1000), (MainContentActivity) this.activity);
                    ProgressHolder progressHolder = ((JalneTorController) this.controller).getController();
                    ProgressCallback callback = progressHolder.callback;
                    if (callback != null) {
                        callback.dismiss(3);
                    }
                    progressHolder.callback = null;
                }
                return Unit.INSTANCE;
            }
            // Records the visible slot as last selected only for true. False leaves the previous
            // value in place. Because && short-circuits, the Boolean is only unboxed, and a null
            // only throws, when the slot is visible.
            case 4: {
                Boolean selected = (Boolean) input;
                WebViewSlot webViewSlot6 = (WebViewSlot) this.webViewType;
                if (((JalneTorController) this.controller).isSlotVisible((MainContentActivity) this.activity, webViewSlot6) && selected) {
                    ((JalneTorController) this.controller).lastSelectedSlot = webViewSlot6;
                }
                return Unit.INSTANCE;
            }
            // Page-context handler: updates the slot's refresh colors and publishes the context to
            // the shared view model.
            case 5: {
                ArticleConfig it2 = (ArticleConfig) input;
                WebViewSlot webViewSlot7 = (WebViewSlot) this.webViewType;
                MainContentActivity mainContentActivity = (MainContentActivity) this.activity;
                Log.d("JalneTorController", "new pageContext observed from " + webViewSlot7 + ": " + it2);
                LinkedHashMap loadingProgressColors = ((JalneTorController) this.controller).loadingProgressColors;
                Integer currentColorAttr = (Integer) loadingProgressColors.get(webViewSlot7);
                // loadingProgressColors caches the color attribute already applied per slot, so
                // the scheme is only rebuilt the first time a slot is seen or when its stored
                // attribute differs.
                if (currentColorAttr == null || currentColorAttr.intValue() != R.attr.colorBrandPrimaryBase) {
                    loadingProgressColors.put(webViewSlot7, R.attr.colorBrandPrimaryBase);
                    // Spinner colors in order: the brand color passed through
                    // ColorUtils.deriveColor once, then twice, then the plain brand color. copyOf
                    // just hands the same three values to the varargs setter.
                    int[] colors = new int[3];
                    SwipeRefreshLayout layout = ((JalneTorController) this.controller).getSwipeRefreshLayout(mainContentActivity, webViewSlot7);
                    int brandColor = c5_2.v(layout, R.attr.colorBrandPrimaryBase);
                    colors[0] = ColorUtils.deriveColor(brandColor);
                    colors[1] = ColorUtils.deriveColor(colors[0]);
                    colors[2] = brandColor;
                    layout.setColorSchemeColors(Arrays.copyOf(colors, 3));
                }
                // The lazy view-model holder is built from three ViewModelProducer variants of the
                // activity. getValue then yields the WebViewStateViewModel shared through that
                // owner.
                ViewModelProducer producer = new ViewModelProducer(mainContentActivity, 0);
                AutoLoadCallback viewModelLazy = new AutoLoadCallback(Reflection.getOrCreateKotlinClass(WebViewStateViewModel.class), new ViewModelProducer(mainContentActivity, 1), producer, new ViewModelProducer(mainContentActivity, 2));
                WebViewStateViewModel viewModel = (WebViewStateViewModel) viewModelLazy.getValue();
                Log.d("WebPageViewModel", "setPageContext for " + webViewSlot7);
                EnumMap urlsByWebView = viewModel.urlsByWebView;
                // The per-slot LiveData is created on first use, so every slot gets its own holder
                // before setValue. setValue requires the main thread, which means this observer
                // must be called there.
                if (urlsByWebView.get(webViewSlot7) == null) {
                    Log.d("WebPageViewModel", "..initialize MutableLiveData<PageContext> for " + webViewSlot7);
                    urlsByWebView.put(webViewSlot7, new androidx.lifecycle.f0_2());
                }
                ((MutableLiveData) urlsByWebView.get(webViewSlot7)).setValue(it2);
                // The shared urlsLiveData is given the context only for the visible slot. Hidden
                // slots update only their own per-slot entry.
                if (((JalneTorController) this.controller).isSlotVisible(mainContentActivity, webViewSlot7)) {
                    ((WebViewStateViewModel) viewModelLazy.getValue()).urlsLiveData.k(it2);
                }
                return Unit.INSTANCE;
            }
            // Cross-WebView URL handler: whichever slot reports it, the URL is always opened in
            // the lower-level web view.
            case 6: {
                String url2 = (String) input;
                WebViewSlot webViewSlot8 = (WebViewSlot) this.webViewType;
                Log.d("JalneTorController", "url for different WebView observed from " + webViewSlot8 + ": " + url2);
                String str = (String) ((JalneTorController) this.controller).pageStates.get(webViewSlot8);
                // A missing pageStates entry counts as an empty string. A URL equal to the last
                // one stored for this slot is blocked, so an empty URL with no entry is blocked
                // too. Otherwise the URL is stored before toggleWebView runs, which makes a repeat
                // of the same event a duplicate.
                if (!Intrinsics.areEqual(url2, str == null ? "" : str)) {
                    ((JalneTorController) this.controller).pageStates.put(webViewSlot8, url2);
                    JalneTorController.toggleWebView((JalneTorController) this.controller, (MainContentActivity) this.activity, WebViewSlot.LOWER_LEVEL_WEB_VIEW, url2, false, false, false, 56);
                } else {
                    Log.d("JalneTorController", "blocking duplicate url that occurred without WebView touch event");
                }
                return Unit.INSTANCE;
            }
            // Pull-to-refresh is disabled while the slot reports it is refreshing and enabled
            // again on false. This runs whether or not the slot is visible.
            case 7: {
                Boolean refreshing = (Boolean) input;
                ((JalneTorController) this.controller).getSwipeRefreshLayout((MainContentActivity) this.activity, (WebViewSlot) this.webViewType).setEnabled(!refreshing);
                return Unit.INSTANCE;
            }
            // Bookmark-status handler: same pattern as the page-context case, with per-slot
            // LiveData in stateByWebView and the shared stateLiveData fed only for the visible
            // slot.
            case 8: {
                Boolean isCurrentContentBookmarked = (Boolean) input;
                WebViewSlot webViewSlot9 = (WebViewSlot) this.webViewType;
                MainContentActivity mainContentActivity = (MainContentActivity) this.activity;
                Log.d("JalneTorController", "new bookmarkStatus observed from " + webViewSlot9 + ": " + isCurrentContentBookmarked);
                ViewModelProducer producer = new ViewModelProducer(mainContentActivity, 3);
                AutoLoadCallback viewModelLazy = new AutoLoadCallback(Reflection.getOrCreateKotlinClass(WebViewStateViewModel.class), new ViewModelProducer(mainContentActivity, 4), producer, new ViewModelProducer(mainContentActivity, 5));
                WebViewStateViewModel viewModel = (WebViewStateViewModel) viewModelLazy.getValue();
                Log.d("WebPageViewModel", "setBookmarkStatus for " + webViewSlot9);
                EnumMap stateByWebView = viewModel.stateByWebView;
                if (stateByWebView.get(webViewSlot9) == null) {
                    Log.d("WebPageViewModel", "...initialize MutableLiveData<Boolean> (bookmarkStatus) for " + webViewSlot9);
                    stateByWebView.put(webViewSlot9, new androidx.lifecycle.f0_2());
                }
                ((MutableLiveData) stateByWebView.get(webViewSlot9)).setValue(isCurrentContentBookmarked);
                if (((JalneTorController) this.controller).isSlotVisible(mainContentActivity, webViewSlot9)) {
                    ((WebViewStateViewModel) viewModelLazy.getValue()).stateLiveData.k(isCurrentContentBookmarked);
                }
                return Unit.INSTANCE;
            }
            // Web-view-ready handler: the observed Boolean is only logged.
            case 9: {
                Boolean it3 = (Boolean) input;
                WebViewSlot webViewSlot10 = (WebViewSlot) this.webViewType;
                MainContentActivity mainContentActivity = (MainContentActivity) this.activity;
                Log.d("JalneTorController", "webViewReady observed from " + webViewSlot10 + ": " + it3);
                JalneTorController jalneTorController = mainContentActivity.webViewController;
                // A pending notification URL is only handled when the ready slot is the active one
                // and its web view already shows exactly that URL. The pending value is cleared
                // before toggleBookmark(true), so later ready events do not bookmark again.
                if (!StringUtils.isNullOrEmpty(mainContentActivity.pendingNotificationUrl) && jalneTorController.getActiveSlot(mainContentActivity) == webViewSlot10) {
                    String url3 = jalneTorController.getActiveWebView(mainContentActivity).getUrl();
                    if (Intrinsics.areEqual(mainContentActivity.pendingNotificationUrl, url3)) {
                        mainContentActivity.pendingNotificationUrl = null;
                        mainContentActivity.toggleBookmark(true);
                    }
                }
                // Only the first top-level slot starts the extra coroutine on readiness; other
                // slots stop after the notification check.
                if (webViewSlot10 == WebViewSlot.TOP_LEVEL_WEB_VIEW_01) {
                    BuildersKt.launch$default(x0_2.d(mainContentActivity), null, null, new q0_2((JalneTorController) this.controller, mainContentActivity, webViewSlot10, null, 13), 3);
                }
                return Unit.INSTANCE;
            }
            // String-command handler: command.first is compared with keys built from the package
            // name or supplied by the application, and command.second holds the optional string
            // payload. Unknown command names are ignored.
            case 10: {
                CommandPayload command = (CommandPayload) input;
                WebViewSlot webViewSlot11 = (WebViewSlot) this.webViewType;
                Log.d("JalneTorController", "new commandWithStringPayload observed from " + webViewSlot11 + ": " + command);
                JalneTorController jalneTorController2 = (JalneTorController) this.controller;
                MainContentActivity mainContentActivity = (MainContentActivity) this.activity;
                String commandName = (String) command.first;
                // Logout: records where to return and opens the logout URL in the lower-level web
                // view. A null URL or about:blank falls back to the home URL.
                if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_NAVIGATE_TO_LOGOUT")) {
                    if (ClickThrottle.tryAcquire(EventType.OPEN_OR_NAVIGATE_TO_UI)) {
                        WebViewSlot webViewSlot12 = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
                        String currentUrl = jalneTorController2.getWebView(mainContentActivity, webViewSlot12).getUrl();
                        if (currentUrl == null || currentUrl.equals("about:blank")) {
                            currentUrl = UrlHelper.getHomeUrl();
                        }
                        Log.d("JalneTorController", "handleAccountLogout urlWithFallback: ".concat(currentUrl));
                        // the logout url is resolved once and cached
                        if (UrlHelper.accountLogoutUrl == null) {
                            // The base falls back to the customer_management_base_url property
                            // when cachedAuthId is null or empty. The result is stored in the
                            // static UrlHelper field, so later logouts skip this step for the rest
                            // of the process.
                            String urlFallback = AppContainer.getApplication().cachedAuthId;
                            if (urlFallback == null || urlFallback.length() == 0) {
                                urlFallback = AppContainer.getApplication().readProperty("customer_management_base_url");
                            }
                            UrlHelper.accountLogoutUrl = ConfigUtils.buildUrl("customer_management_logout_relative_url", urlFallback);
                        }
                        String logoutUrl = UrlHelper.accountLogoutUrl;
                        // pendingUrl is set before toggleWebView so the page to return to is
                        // recorded before the logout navigation starts.
                        jalneTorController2.pendingUrl = currentUrl;
                        JalneTorController.toggleWebView(jalneTorController2, mainContentActivity, webViewSlot12, logoutUrl, false, false, false, 56);
                    }
                } else if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_NAVIGATE_TO_ACCOUNT")) {
                    String relativePath = (String) command.second;
                    if (ClickThrottle.tryAcquire(EventType.OPEN_OR_NAVIGATE_TO_UI)) {
                        String baseUrlFallback = AppContainer.getApplication().cachedAuthId;
                        if (baseUrlFallback == null || baseUrlFallback.length() == 0) {
                            baseUrlFallback = AppContainer.getApplication().readProperty("customer_management_base_url");
                        }
                        String accountUrl = UrlHelper.resolveUrl(relativePath, baseUrlFallback);
                        WebViewSlot webViewSlot13 = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
                        String targetUrl = jalneTorController2.getWebView(mainContentActivity, webViewSlot13).getUrl();
                        if (Intrinsics.areEqual(targetUrl, "about:blank")) {
                            targetUrl = UrlHelper.getHomeUrl();
                        }
                        Log.d("JalneTorController", "handleAccountWithRelativePath: url: " + accountUrl + " | targetUrlWithFallback: " + targetUrl);
                        jalneTorController2.pendingUrl = targetUrl;
                        JalneTorController.toggleWebView(jalneTorController2, mainContentActivity, webViewSlot13, accountUrl, false, false, false, 56);
                    }
                } else if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_NAVIGATE_TO_HOME")) {
                    // Home navigation goes through the same handler as pressing the first
                    // top-level target, with no throttle here.
                    jalneTorController2.handleTopLevelTargetPressed(mainContentActivity, WebViewSlot.TOP_LEVEL_WEB_VIEW_01);
                } else if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToPlaylist()) || Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToSelriTec()) || Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToFontSizeSettings()) || Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToNightModeSettings()) || Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToPushSettings()) || Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToNativeSettings()) || Intrinsics.areEqual(commandName, AppContainer.getApplication().getExtraKeyNavigateToAppRatingDialog())) {
                    if (ClickThrottle.tryAcquire(commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToPlaylist()) ? EventType.AUDIO : EventType.OPEN_OR_NAVIGATE_TO_UI)) {
                        if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToPlaylist())) {
                            AudioController audioPlayerState = mainContentActivity.audioPlayerState;
                            // The dialog holds the activity only through a WeakReference, so the
                            // open sheet does not keep the activity alive. The dialog is also
                            // stored on the audio controller as its playlistSheet.
                            AudioPlaylistBottomSheetDialog dialog = new AudioPlaylistBottomSheetDialog();
                            dialog.playlistListener = new WeakReference<>(mainContentActivity);
                            audioPlayerState.playlistSheet = dialog;
                            dialog.show(mainContentActivity.a0().manager, "audioPlaylistBottomSheet");
                        } else if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToSelriTec())) {
                            mainContentActivity.onShown();
                        } else if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToFontSizeSettings())) {
                            mainContentActivity.showFontSizeDialog();
                        } else if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToNightModeSettings())) {
                            AppHelpers.showDarkModeDialog(mainContentActivity);
                        } else if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToPushSettings())) {
                            mainContentActivity.startActivity(new Intent(mainContentActivity, PushSettingsActivity.class));
                            mainContentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToNativeSettings())) {
                            mainContentActivity.startActivity(new Intent(mainContentActivity, NativeSettingsActivity.class));
                            mainContentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else if (commandName.equals(AppContainer.getApplication().getExtraKeyNavigateToAppRatingDialog()) && !mainContentActivity.isShowingAppRatingDialog) {
                            mainContentActivity.isShowingAppRatingDialog = true;
                            BuildersKt.launch$default(x0_2.d(mainContentActivity), null, null, new MainContentJob(mainContentActivity, null, 2), 3);
                        }
                    }
                } else if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_NOTIFY_PLAYLIST_NEW_ENTRIES_STATE_CHANGED")) {
                    // Runs under the scheduler's monitor so checking and setting pending is atomic
                    // across threads. Only the first notification arms the timer. Later ones
                    // during the pending window do not push it back, so the upload runs 10 seconds
                    // after the first notification.
                    PlaylistSyncScheduler playlistSyncScheduler = PlaylistSyncScheduler.INSTANCE;
                    synchronized (playlistSyncScheduler) {
                        if (!PlaylistSyncScheduler.pending) {
                            PlaylistSyncScheduler.pending = true;
                            Timer timer = PlaylistSyncScheduler.timer;
                            if (timer != null) {
                                // A cancelled java.util.Timer cannot take new tasks, so any old
                                // timer is cancelled and a fresh one is always created for the
                                // upload task.
                                timer.cancel();
                            }
                            PlaylistSyncScheduler.timer = new Timer();
                            Log.d("playlist_sync_logging", "Scheduling playlist sync upload to occur in 10 seconds.");
                            Timer timer2 = PlaylistSyncScheduler.timer;
                            timer2.schedule(new PlaylistSyncTimerTask(), 10000L);
                        }
                    }
                } else if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_OPEN_EXTERNAL_PDF")) {
                    // PDF download: throttled under DOWNLOAD_PUBLICATION. A result other than 0
                    // from checkSelfPermission means not granted.
                    String downloadUrl = (String) command.second;
                    if (ClickThrottle.tryAcquire(EventType.DOWNLOAD_PUBLICATION)) {
                        // before Android 10 the download needs the storage permission first
                        if (Build.VERSION.SDK_INT < 29 && AppPreferences.checkSelfPermission(AppContainer.getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            // Without permission the URL is kept in pendingDownloadUrl and a
                            // permission request is made instead of loading. From API 29 on, or
                            // with the permission granted, the URL loads at once.
                            mainContentActivity.pendingDownloadUrl = downloadUrl;
                            PermissionRequests.requestPermissions(mainContentActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 314159265);
                        } else {
                            mainContentActivity.loadUrlWithPurchaseTokens(downloadUrl);
                        }
                    }
                } else if (Intrinsics.areEqual(commandName, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_OVERLAY_OPENED")) {
                    OverlayController overlayController = mainContentActivity.fragmentNavigator;
                    overlayController.update(mainContentActivity, false);
                }
                return Unit.INSTANCE;
            }
            // Pair-command handler: command.second is itself a CommandPayload with two strings.
            // Each branch casts it only after matching its key, and unknown names are ignored.
            case 11: {
                CommandPayload command2 = (CommandPayload) input;
                WebViewSlot webViewSlot14 = (WebViewSlot) this.webViewType;
                Log.d("JalneTorController", "new commandWithPairOfStringsPayload observed from " + webViewSlot14 + ": " + command2);
                JalneTorController jalneTorController3 = (JalneTorController) this.controller;
                MainContentActivity mainContentActivity2 = (MainContentActivity) this.activity;
                Object payload = command2.second;
                String commandName2 = (String) command2.first;
                if (Intrinsics.areEqual(commandName2, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_TRIGGER_PUBLICATION_DOWNLOAD")) {
                    // Publication download passes both strings of the inner pair to openLink, with
                    // no throttle.
                    CommandPayload downloadPayload = (CommandPayload) payload;
                    mainContentActivity2.openLink((String) downloadPayload.first, (String) downloadPayload.second);
                } else if (Intrinsics.areEqual(commandName2, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_CONTENT_FOR_SHARING")) {
                    CommandPayload contentPayload = (CommandPayload) payload;
                    if (ClickThrottle.tryAcquire(EventType.OPEN_OR_NAVIGATE_TO_UI)) {
                        String title = (String) contentPayload.first;
                        String url3 = (String) contentPayload.second;
                        String string = AppContainer.getApplication().getString(R.string.share_intent_article_title);
                        // A null title or URL becomes an empty string, so the share intent always
                        // has both the subject and text extras.
                        if (title == null) {
                            title = "";
                        }
                        if (url3 == null) {
                            url3 = "";
                        }
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", title);
                        intent.putExtra("android.intent.extra.TEXT", url3);
                        // A chooser wraps the plain-text ACTION_SEND intent, titled with the share
                        // string resource, so the user picks the target app each time.
                        Intent intentCreateChooser = Intent.createChooser(intent, string);
                        mainContentActivity2.startActivity(intentCreateChooser);
                    }
                } else if (Intrinsics.areEqual(commandName2, AppContainer.getApplication().getExtraKeyNavigateToLogin())) {
                    // Login forwards both strings of the inner pair to the controller unchanged.
                    CommandPayload loginPayload = (CommandPayload) payload;
                    jalneTorController3.handleAccountLogin(mainContentActivity2, (String) loginPayload.first, (String) loginPayload.second);
                }
                return Unit.INSTANCE;
            }
            // Onboarding-submit handler: command.second is a nested pair whose first value is the
            // push tag and whose second is a Boolean opt-in flag. Other command names are ignored.
            case 12: {
                CommandPayload command3 = (CommandPayload) input;
                WebViewSlot slot2 = (WebViewSlot) this.webViewType;
                Log.d("JalneTorController", "new commandWithPairOfStringAndBooleanPayload observed from " + slot2 + ": " + command3);
                JalneTorController jalneTorController4 = (JalneTorController) this.controller;
                MainContentActivity mainContentActivity3 = (MainContentActivity) this.activity;
                Object commandName4 = command3.first;
                if (Intrinsics.areEqual(commandName4, AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_SUBMIT_ONBOARDING")) {
                    CommandPayload optInPayload = (CommandPayload) command3.second;
                    String pushTag = (String) optInPayload.first;
                    // Unboxing throws if the opt-in flag is null. Onboarding is marked done before
                    // tags are registered and before navigating home, so the URL observer no
                    // longer treats navigation as onboarding, and later starts skip it.
                    boolean zBooleanValue2 = (Boolean) optInPayload.second;
                    jalneTorController4.onboardingActive = false;
                    AppContainer.getApplication().getDataStoreManager().putBoolean(PreferenceKeys.hasSeenOnboardingAppStart, true, mainContentActivity3);
                    mainContentActivity3.registerOnboardingPushTags(pushTag, zBooleanValue2);
                    jalneTorController4.handleTopLevelTargetPressed(mainContentActivity3, WebViewSlot.TOP_LEVEL_WEB_VIEW_01);
                }
                return Unit.INSTANCE;
            }
            default:
                // Non-web-view instances: the three fields are cast back to the values stored by
                // the onComplete/simpleActor/onUndeliveredElement constructor and passed with the
                // observed Throwable to SimpleActor, whose result is returned.
                return SimpleActor.a((Function1) this.webViewType, (SimpleActor) this.activity, (Function2) this.controller, (Throwable) input);
        }
    }

    /**
     * Used for the web-view cases; it fills the same three fields as the last constructor and
     * differs only in parameter order.
     */
    public JalneTorObserver(WebViewSlot webViewSlot, JalneTorController jalneTorController, MainContentActivity mainContentActivity, int i) {
        this.caseIndex = i;
        this.webViewType = webViewSlot;
        this.controller = jalneTorController;
        this.activity = mainContentActivity;
    }

    /**
     * Stores onComplete as webViewType, simpleActor as activity and onUndeliveredElement as
     * controller. These only make sense for an index outside 0 to 12, which reaches the default
     * branch that casts them back.
     */
    public JalneTorObserver(Object onComplete, Object simpleActor, Object onUndeliveredElement, int i) {
        this.caseIndex = i;
        this.webViewType = onComplete;
        this.activity = simpleActor;
        this.controller = onUndeliveredElement;
    }

    /**
     * Same field assignment as the first constructor, taking the controller first; the index must
     * be 0 to 12 for the casts in invoke to succeed.
     */
    public JalneTorObserver(JalneTorController jalneTorController, MainContentActivity mainContentActivity, WebViewSlot webViewSlot, int i) {
        this.caseIndex = i;
        this.controller = jalneTorController;
        this.activity = mainContentActivity;
        this.webViewType = webViewSlot;
    }
}
