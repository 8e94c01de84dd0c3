/*
 * Hosts the app's main screen: one WebView per WebViewSlot value, driven by a JalneTorController
 * and framed by top and bottom navigation fragments, plus the audio player, billing, banner and
 * rating callbacks. onCreate inflates the layout, wires every slot's bridge and client LiveData to
 * observers, and loads the first pages. It also takes a deep link or a target slot from the launch
 * extras, and onNewIntent does the same for later intents. Toolbar actions reach onFragmentResult,
 * which first checks that the action belongs to the page now shown and then switches slots,
 * searches the page or posts JavaScript bridge messages. updateNavigationFragments runs when a
 * page becomes active: it picks toolbars by content type and consumes pending slot or deep-link
 * state left by onCreate, onNewIntent and onRestoreInstanceState. Lifecycle methods pause and
 * resume web views, cancel timers and tasks, and save the lower-level WebView state or only its
 * URL.
 */
package de.tordevo.android.app.spon.activities;

import app.lifecycle.AutoLoadCallback;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.x0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.container.AppContainer;

import audiocallbacks.ErrorListener;
import widget.callback.FeedDataCallback;
import widget.callback.ItemSourceProvider;
import audiocallbacks.PlayerHost;
import audiocallbacks.PlaylistHost;
import widget.callback.WidgetHost;
import widget.callback.WidgetUpdateListener;

import app.audio.handler.EpisodeData;
import app.audio.handler.PlaybackSpeed;
import app.audio.handler.ArtworkCache;

import app.audio.sync.AudioController;
import app.audio.sync.AudioSettings;
import app.audio.sync.TrackState;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;

import backpress.BackCallback;

import app.billing.BillingTaskHandler;
import app.billing.IapPurchase;
import app.billing.PurchaseLazyHolder;
import app.billing.PurchaseListHolder;
import app.billing.UpdatePurchasesHelper;

import bridge.NotificationHost;

import checks.Failures;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import compat.AlertController;
import compat.AlertDialogWindow;
import compat.AlertParams;
import app.activity.HostScreen;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import coroutines.CoroutineScopeHolder;
import coroutines.LaunchedJob;
import coroutines.Launcher;

import crashlog.CrashReporter;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.audio.CleanupGlideCacheWorker;
import de.tordevo.android.app.spon.audio.auto.CleanupAutoImagesWorker;
import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;
import de.tordevo.android.app.spon.fragments.BottomNavigationBarFragment;
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment;
import de.tordevo.android.app.spon.fragments.CustomerManagementBottomToolBarFragment;
import de.tordevo.android.app.spon.fragments.CustomerManagementTopToolBarFragment;
import de.tordevo.android.app.spon.fragments.TopToolBarFragment;
import de.tordevo.android.app.spon.layout.FontSizeDialogFragment;
import de.tordevo.android.app.spon.offline_library.PublicationDownloadWorker;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;
import de.tordevo.android.app.spon.push.fcm.RegisterDefaultPushTagsWorker;
import de.tordevo.android.app.spon.webview.MainContentWebView;

import deeplink.DeepLinkValidator;

import dialogs.DialogBuilder;

import ads.client.StateHolder;

import errors.WhenBranches;

import extras.ModelExtras;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fragmentnav.FragmentNavigator;

import app.push3.PushRuntimePermissions;
import helpers.DismissListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import joins.Joiner;

import linkaccount.LinkAccountResult;
import linkaccount.LinkAccountResultHolder;

import logging.LogHelpers;

import mainactions.ActivityCallback;
import mainactions.ActivityCoroutine;
import app.devsettings.NavigationAsyncTask;
import app.devsettings.BannerRefreshTask;
import mainactions.DevSettingsCoroutine;
import mainactions.HomePageCoroutine;
import app.devsettings.ActivityTimerTask;
import mainactions.NonHomePageCoroutine;
import app.devsettings.OutdatedPublicationsScheduler;
import app.devsettings.PlayServicesCheck;
import mainactions.RatingCoroutine;
import mainactions.ResumeCoroutine;
import mainactions.StartupCoroutine;
import app.devsettings.PreferenceSaveCoroutine;

import merged.OverlayController;

import app.widget.ToastMessage;
import messages.UrlHandler;

import app.navigation.BottomNavFragmentType;
import app.navigation.NavigationEventType;
import navigation.NavigationConfig;
import app.navigation.TopNavFragmentType;

import app.push.PushTagSwitchListener;

import app.audio.ActionLambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import outlined.StringHelpers;

import app.banner.AnimationType;
import app.banner.BannerAction;
import app.banner.BannerListener;
import overlays.PlaylistPending;

import app.playlistsync.PlaylistSyncScheduler;
import app.playlistsync.PlaylistUploadCoroutine;

import prefs.PushPreferences;

import premium.LinkAccountRetryListener;

import providers.PosterImageStore;

import purchases.BillingHost;
import purchases.PurchaseHost;

import reflect.ClassRef;
import reflect.ClassRefs;

import results.NavResultListener;

import shared.FlowUtils;

import swiperefresh.SwipeRefreshBinder;

import tasks.BackgroundTask;

import text.TextChecks;

import theming.DarkMode;
import theming.ThemeColors;

import tracking.TrackingEvent;

import tuples.CommandPayload;

import app.ui.AppHelpers;
import utils.AudioUiHelper;
import utils.ChangelogState;
import app.ui.ClickThrottle;
import app.ui.NavigationClickListener;
import utils.ContentType;
import app.ui.EventType;
import utils.LinkSpan;
import utils.ListMode;
import app.ui.EdgeToEdgeHelper;
import app.ui.ObserverAdapter;
import utils.UrlUtils;

import viewcompat.ViewInsets;

import app.jalnetor.ActivityProviderSupplier;
import app.jalnetor.WebViewStateViewModel;
import app.jalnetor.ArticleConfig;
import app.jalnetor.FileDownloadHelper;
import app.jalnetor.FileDownloadListener;
import app.jalnetor.JalneTorController;
import app.jalnetor.FindResultListener;
import app.jalnetor.MainContentWebViewClient;
import app.jalnetor.FullscreenChromeClient;
import webcontrol.SlotEventObserver;
import app.jalnetor.JalneTorObserver;
import webcontrol.SlotRefreshListener;
import app.jalnetor.HeaderTouchListener;
import webcontrol.WebViewSetup;
import app.jalnetor.WebViewSlot;

import widgets.AudioHost;

import work.ExistingPolicy;
import work.InputData;
import work.InsetsCallback;
import work.OneTimeRequest;
import work.OneTimeRequestBuilder;
import work.PeriodicRequest;
import work.PeriodicRequestBuilder;
import work.RequestBuilder;

import workimpl.WorkScheduler;

import workspec.WorkSpecData;

/**
 * The banner task, the navigation task and scheduledTimer hold at most one live instance each when
 * started here: showBanner, handleAction and setStarRating cancel the previous instance before
 * storing a new one, and onPause or onDestroy cancel whatever is left. Most of the remaining
 * interface callbacks only hand this activity to AudioUiHelper together with their argument.
 */
public final class MainContentActivity extends HostScreen implements WidgetHost, PlayerHost, UrlHandler, AudioHost,
        BillingHost, PurchaseHost, ErrorListener, PlaylistHost, WidgetUpdateListener, ItemSourceProvider,
        FeedDataCallback, BannerListener, NotificationHost, ratingcallback.RatingCallback {
    /**
     * Process-wide record of which top-level slots have been picked from the bottom bar. Because
     * it is static it outlives activity recreation, so the first-show flag passed to toggleWebView
     * is true only the first time a slot is picked in the process. This class only stores
     * Boolean.TRUE; presence of the key is all that is checked.
     */
    public static final LinkedHashMap shownTopLevelWebViews = new LinkedHashMap<>();
    /**
     * URL waiting for a storage permission grant. onRequestPermissionsResult loads it with
     * purchase tokens appended and clears it when permission is granted, and clears it on denial.
     */
    public String pendingDownloadUrl;
    /**
     * Written to and read back from the saved state, and reset to false whenever a non-home page
     * other than the pending deep link becomes active.
     */
    public boolean isShowingAppRatingDialog;
    /**
     * Deep link URL last accepted in onCreate or onNewIntent. updateNavigationFragments compares
     * the active page with it, so the first report of that page skips the non-home startup work,
     * and then clears it.
     */
    public String pendingDeepLinkUrl;
    /**
     * Set only when the intent carried a notification id, recording which URL the tapped
     * notification opened.
     */
    public String pendingNotificationUrl;
    public BillingTaskHandler billingApiHandler;
    /**
     * Cancelled and nulled in onPause together with deepLinkTimer and scheduledTimer.
     */
    public Timer pollingTimer;
    public int jobCounter;
    public WebViewSlot currentWebViewInstance;
    public Timer deepLinkTimer;
    /**
     * Cleared in onStop and in updateNavigationFragments; onPause resets FlowUtils.lastReferrerUrl
     * only while this is true.
     */
    public boolean isStopped;
    /**
     * Navigation coroutine job; updateNavigationFragments cancels and nulls it before handling
     * each new page.
     */
    public LaunchedJob navigationJob;
    public BackCallback backPressCallback;
    /**
     * Set by onNewIntent when a deep link arrives for a running activity. onResume reads it so
     * that it does not re-show the active slot over the deep link, and then clears it.
     */
    public boolean hasPendingDeepLink;
    /**
     * Created lazily by getId and carried across recreation under the uniqueIdBackup key.
     */
    public String uniqueId;
    /**
     * Banner task started by showBanner. A new call cancels the old task with interruption first,
     * and onDestroy cancels the last one.
     */
    public BannerRefreshTask pageLoadTask;
    /**
     * Navigation task started by handleAction. It is replaced only after cancelling the previous
     * one, and onDestroy cancels the last one.
     */
    public NavigationAsyncTask dataLoadTask;
    /**
     * Timer created by setStarRating. handleAction and onPause cancel and null it, so its delayed
     * task does not fire after either unless it is already running.
     */
    public Timer scheduledTimer;
    /**
     * While true, showBanner returns without starting a task.
     */
    public boolean isBusy;
    /**
     * In this class it is only cancelled and nulled, in onDestroy.
     */
    public Timer autoHideTimer;
    /**
     * Set to null in onDestroy, so anything reaching it after destruction sees null.
     */
    public PushRuntimePermissions activityHelper = new PushRuntimePermissions(this);
    public final JalneTorController webViewController = new JalneTorController();
    public final FragmentNavigator fragmentNavigator = new FragmentNavigator(28, false);
    public final PushTagSwitchListener nightModeHolder = new PushTagSwitchListener();
    public final AudioController audioPlayerState = new AudioController();
    /**
     * True until the end of the first onResume. While true, onResume skips the WebView resume,
     * auto-back and reload checks that later resumes run, since onCreate has just loaded the
     * slots. It is saved under firstResume so a recreated activity does not treat its resume as
     * the first.
     */
    public boolean isFirstResume = true;
    /**
     * Holds the bottomInsets and navInsets streams that onCreate binds to layouts.
     * updateNavigationFragments also caches the app bar outline provider here.
     */
    public final EdgeToEdgeHelper layoutRegistry = new EdgeToEdgeHelper();
    public final SwipeRefreshBinder swipeRefreshBinder = new SwipeRefreshBinder(4);
    /**
     * Receives action identifiers from the last handled case of onFragmentResult. onCreate binds
     * it to every swipe-refresh layout and to the no-connection layout through swipeRefreshBinder.
     */
    public final MutableLiveData payloadLiveData = new MutableLiveData();

    /**
     * Registers this activity with AudioUiHelper; onHostStop makes the same call.
     */
    @Override
    public final void onHostAttached() {
        AudioUiHelper.attachHost(this);
    }

    /**
     * Starts SelriTecActivity with a fade in both directions. The onboarding-pending extra is
     * added only while the controller reports onboarding active; otherwise the intent carries no
     * extras from here.
     */
    @Override
    public final void onShown() {
        Bundle bundleExtras;
        if (webViewController.onboardingActive) {
            bundleExtras = new Bundle();
            bundleExtras.putBoolean("bundle_key_is_onboarding_pending", true);
        } else {
            bundleExtras = null;
        }
        Intent intent = new Intent(this, SelriTecActivity.class);
        if (bundleExtras != null) {
            intent.putExtras(bundleExtras);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Does nothing while isBusy is set. Otherwise any running banner task is cancelled with
     * interruption and a new one runs on the shared thread pool executor, so it does not wait in
     * the default serial AsyncTask queue behind other tasks.
     */
    @Override
    public final void showBanner(AnimationType animation, boolean force, String text) {
        if (!isBusy) {
            AsyncTask asyncTask = this.pageLoadTask;
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
            BannerRefreshTask bannerTask = new BannerRefreshTask(this, animation, force, text);
            this.pageLoadTask = bannerTask;
            bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * The speed is applied only if an audio bottom sheet is currently held in audioPlayerState;
     * with no sheet the call is dropped.
     */
    @Override
    public final void onHostItem(PlaybackSpeed speed) {
        AudioBottomSheetDialog audioBottomSheetDialog = audioPlayerState.sheet;
        if (audioBottomSheetDialog != null) {
            audioBottomSheetDialog.applySpeed(speed);
        }
    }

    @Override
    public final void onDataStart() {
        AudioUiHelper.handleDataStart(this);
    }

    /**
     * Throttled per DOWNLOAD_PUBLICATION event, so rapid repeats are ignored. Each accepted call
     * enqueues one PublicationDownloadWorker that gets the two URLs as input, and every download
     * goes under the same unique work name.
     */
    @Override
    public final void openLink(String downloadUrl, String metaUrl) {
        if (ClickThrottle.tryAcquire(EventType.DOWNLOAD_PUBLICATION)) {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("download_url", downloadUrl);
            linkedHashMap.put("meta_url", metaUrl);
            RequestBuilder builder = new OneTimeRequestBuilder(PublicationDownloadWorker.class);
            InputData input = new InputData(linkedHashMap);
            FlowUtils.validate(input);
            ((WorkSpecData) builder.workSpec).input = input;
            OneTimeRequest request = (OneTimeRequest) ((OneTimeRequestBuilder) builder.prepared()).build();
            WorkScheduler.getInstance(AppContainer.app())
                    .enqueueUniqueWork("publication_download_work", ExistingPolicy.APPEND_OR_REPLACE, request);
        }
    }

    /**
     * Schedules a single delayed ActivityTimerTask and replaces any earlier one. The argument is
     * in seconds and 1000L makes the product a long: 30 gives 30000 ms, and large values do not
     * overflow int.
     */
    @Override
    public final void setStarRating(int seconds) {
        Timer timer = this.scheduledTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.scheduledTimer = null;
        Timer timer2 = new Timer();
        this.scheduledTimer = timer2;
        timer2.schedule(new ActivityTimerTask(this, 3), seconds * 1000L);
    }

    @Override
    public final void onWidgetReset() {
        AudioUiHelper.resetWidget(this);
    }

    /**
     * Returns the shared audio state object itself, not a copy, so callers change this activity's
     * fields; onUpdateScheduled nulls its sheet this way.
     */
    @Override
    public final AudioController getItemSource() {
        return this.audioPlayerState;
    }

    /**
     * onStop calls the same hidePlayerUi helper.
     */
    @Override
    public final void onHostResume() {
        AudioUiHelper.hidePlayerUi(this);
    }

    @Override
    public final void onHostPause() {
        AudioUiHelper.pauseHost(this);
    }

    @Override
    public final void onHostDestroy() {
        AudioUiHelper.destroyHost(this);
    }

    /**
     * Playback starts only if the AUDIO click throttle allows it, so rapid repeated taps start one
     * playback.
     */
    @Override
    public final void onDataItem(EpisodeData episode) {
        if (ClickThrottle.tryAcquire(EventType.AUDIO)) {
            AudioUiHelper.playEpisode(this, episode, true);
        }
    }

    @Override
    public final void onHostBinding(AudioSettings binding) {
        AudioUiHelper.bindPlayer(this, binding);
    }

    @Override
    public final void onFeedStarted() {
        AudioUiHelper.startFeed(this);
    }

    @Override
    public final void onFeedFinished() {
        AudioUiHelper.finishFeed(this);
    }

    @Override
    public final void onDataRefresh() {
        AudioUiHelper.handlePlaylistAction(this);
    }

    /**
     * Creates and shows the playlist bottom sheet. The sheet holds this activity only through a
     * WeakReference, and the instance is kept in audioPlayerState so that later audio callbacks
     * can reach it.
     */
    @Override
    public final void dismiss() {
        AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = new AudioPlaylistBottomSheetDialog();
        audioPlaylistBottomSheetDialog.playlistListener = new WeakReference<>(this);
        this.audioPlayerState.playlistSheet = audioPlaylistBottomSheetDialog;
        audioPlaylistBottomSheetDialog.show(getSupportFragmentManager(), "audioPlaylistBottomSheet");
    }

    @Override
    public final void onItemSelected(int playerState) {
        AudioUiHelper.selectItem(this, playerState);
    }

    /**
     * Asks the playlist sync scheduler singleton to sync now instead of waiting for its timer.
     */
    @Override
    public final void onDataCancelled() {
        PlaylistSyncScheduler.INSTANCE.runNow();
    }

    /**
     * Reloads the artwork in the floating mini-player if that view exists in the layout. For the
     * audio sheet it waits until isViewCreated is set, since the icon is looked up inside the
     * sheet's rootView.
     */
    @Override
    public final void onHostRefresh() {
        View podcastFloatingView = (RelativeLayout) findViewById(R.id.podcast_floating_view);
        ArtworkCache iconLoader = ArtworkCache.INSTANCE;
        if (podcastFloatingView != null) {
            iconLoader.loadArtwork((ImageView) podcastFloatingView.findViewById(R.id.podcast_floating_icon), this);
        }
        AudioBottomSheetDialog audioBottomSheetDialog = this.audioPlayerState.sheet;
        if (audioBottomSheetDialog != null && audioBottomSheetDialog.isViewCreated) {
            View dialogView = audioBottomSheetDialog.rootView;
            iconLoader.loadArtwork((ImageView) dialogView.findViewById(R.id.podcast_icon),
                    audioBottomSheetDialog.getContext());
        }
    }

    /**
     * Lazily created random UUID string. Because onSaveInstanceState stores it and
     * onRestoreInstanceState reads it back, the id stays the same across recreation.
     */
    @Override
    public final String getId() {
        if (this.uniqueId == null) {
            this.uniqueId = UUID.randomUUID().toString();
        }
        return this.uniqueId;
    }

    /**
     * Reads the header flag from the activity-scoped WebViewStateViewModel through a lazy, and
     * null counts as false. When the flag is true it also closes overlays, so the back action
     * treats the press as used and does not navigate the WebView.
     */
    public final boolean hasPendingDialog() {
        ActivityProviderSupplier factoryProducer = new ActivityProviderSupplier(this, 6);
        AutoLoadCallback viewModelLazy = new AutoLoadCallback(ClassRefs.of(WebViewStateViewModel.class),
                new ActivityProviderSupplier(this, 7), factoryProducer, new ActivityProviderSupplier(this, 8));
        boolean booleanValue;
        if (((WebViewStateViewModel) viewModelLazy.getValue()).headerLiveData.getValue() != null) {
            booleanValue = (Boolean) ((WebViewStateViewModel) viewModelLazy.getValue()).headerLiveData.getValue();
        } else {
            booleanValue = false;
        }
        if (booleanValue) {
            FragmentNavigator.closeOverlays(this);
        }
        return booleanValue;
    }

    @Override
    public final void onItemAdded(PlaybackSpeed speed) {
        AudioUiHelper.showSpeed(this, speed);
    }

    /**
     * Created lazily on first use, then disposed and nulled in onDestroy; a call after onDestroy
     * would create a fresh handler.
     */
    public final BillingTaskHandler getBillingHandler() {
        if (this.billingApiHandler == null) {
            this.billingApiHandler = new BillingTaskHandler(this);
        }
        return this.billingApiHandler;
    }

    /**
     * Starts a new navigation task after cancelling the previous one. It also cancels
     * scheduledTimer, so a delayed task armed by setStarRating does not run after this action.
     */
    @Override
    public final void handleAction(BannerAction intensity) {
        AsyncTask asyncTask = this.dataLoadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        Timer timer = this.scheduledTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.scheduledTimer = null;
        NavigationAsyncTask intensityTask = new NavigationAsyncTask(this, intensity);
        this.dataLoadTask = intensityTask;
        intensityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Acts only when the notification id extra is present: it cancels that notification through
     * the system NotificationManager and records the URL in pendingNotificationUrl. Extras without
     * the id leave both unchanged.
     */
    public final void cancelNotificationFromIntent(String url, Bundle intentExtras) {
        if (intentExtras != null) {
            if (intentExtras.containsKey(AppContainer.app().getNotificationIdExtraKey())) {
                int notificationId = intentExtras.getInt(AppContainer.app().getNotificationIdExtraKey());
                Object systemService = AppContainer.app().getSystemService("notification");
                ((NotificationManager) systemService).cancel(notificationId);
                this.pendingNotificationUrl = url;
            }
        }
    }

    @Override
    public final void setHostMessenger(Messenger messenger) {
        this.audioPlayerState.serviceMessenger = messenger;
    }

    /**
     * Acts only when the push deep-link key is present. Its value, possibly null, goes to a
     * PlayServicesCheck coroutine started through Launcher.
     */
    public final void handlePushDeepLink(Bundle intentExtras) {
        if (intentExtras != null) {
            if (intentExtras.containsKey(AppContainer.app().getPushDeepLinkExtraKey())) {
                String deepLink = intentExtras.getString(AppContainer.app().getPushDeepLinkExtraKey());
                Launcher.launch(x0_2.d(this), null, null, new PlayServicesCheck(deepLink, this, null), 3);
            }
        }
    }

    @Override
    public final void onCacheCleared() {
        AudioUiHelper.clearCache(this);
    }

    /**
     * Reads the shared result under the holder's monitor. NO_RESULT returns early and leaves the
     * holder untouched. SUCCESS shows a non-cancelable confirmation, and ERROR shows a
     * non-cancelable dialog whose positive button retries through LinkAccountRetryListener. Any
     * result other than NO_RESULT is cleared afterwards, so the dialog is not shown again for the
     * same result.
     */
    public final void showLinkAccountResult() {
        LinkAccountResultHolder holder = LinkAccountResultHolder.INSTANCE;
        LinkAccountResult linkAccountResult;
        synchronized (holder) {
            linkAccountResult = LinkAccountResultHolder.result;
        }
        Log.d("In_App_Purchase_Logging", "handlePendingLinkAccountResult: " + linkAccountResult);
        if (linkAccountResult == LinkAccountResult.NO_RESULT) {
            return;
        }
        if (linkAccountResult == LinkAccountResult.SUCCESS) {
            DialogBuilder linkAccountSuccessMsg = new DialogBuilder(this);
            String stringRes = getString(R.string.premium_link_account_success_dialog_title);
            AlertParams params = (AlertParams) linkAccountSuccessMsg.params;
            params.title = stringRes;
            params.message = getString(R.string.premium_link_account_success_dialog_message);
            params.cancelable = false;
            linkAccountSuccessMsg.setPositiveButtonRes(R.string.premium_link_account_success_dialog_positive_button_text,
                    null);
            AppHelpers.styleAlertDialog(linkAccountSuccessMsg.create());
        } else if (linkAccountResult == LinkAccountResult.ERROR) {
            DialogBuilder linkAccountFailureMsg = new DialogBuilder(this);
            String stringRes = getString(R.string.premium_link_account_failed_dialog_step01_title);
            AlertParams params = (AlertParams) linkAccountFailureMsg.params;
            params.title = stringRes;
            params.message = getString(R.string.premium_link_account_failed_dialog_step01_message);
            params.cancelable = false;
            linkAccountFailureMsg.setPositiveButtonRes(
                    R.string.premium_link_account_failed_dialog_step01_positive_button_text,
                    new LinkAccountRetryListener(this, 2));
            linkAccountFailureMsg.setNegativeButtonRes(
                    R.string.premium_link_account_failed_dialog_step01_negative_button_text, null);
            AppHelpers.styleAlertDialog(linkAccountFailureMsg.create());
        }
        holder.clear();
    }

    @Override
    public final void onHostConfig(Playlist config) {
        AudioUiHelper.applyConfig(this, config);
    }

    /**
     * Takes a JSON array of objects with tag and isSubscribed fields, sorts the tags into all,
     * subscribed and unsubscribed lists and saves each list to push preferences, replacing the
     * earlier ones. It then enqueues a registration worker with the push token, or stores a
     * pending flag when there is no token yet.
     */
    public final void registerOnboardingPushTags(String tagsJsonString, boolean hasInitialDefaultTags) {
        AppContainer.app().getTracker().trackBoolean(TrackingEvent.PUSH_TAGS_FROM_ONBOARDING, true, this);
        ArrayList tags = new ArrayList<>();
        if (tagsJsonString != null) {
            try {
                JSONArray jSONArray = new JSONArray(tagsJsonString);
                int length = jSONArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(index);
                    String string = jSONObject.getString("tag");
                    boolean isSubscribed = jSONObject.getBoolean("isSubscribed");
                    Log.d("FCM_LOGGING", "found push tag from onboarding: " + string + " -> " + isSubscribed);
                    tags.add(new CommandPayload(string, Boolean.valueOf(isSubscribed)));
                }
            } catch (JSONException e) {
                Log.e("FCM_LOGGING", "Exception when trying to parse push tags array from onboarding: " + e);
            }
        }
        ArrayList all = new ArrayList<>();
        ArrayList subscribed = new ArrayList<>();
        ArrayList unsubscribed = new ArrayList<>();
        // Example: [{tag:a,isSubscribed:true},{tag:b,isSubscribed:false}] saves all as [a,b],
        // subscribed as [a] and unsubscribed as [b].
        int size = tags.size();
        for (int index = 0; index < size; index++) {
            CommandPayload tag = (CommandPayload) tags.get(index);
            all.add(tag.first);
            boolean isSubscribed = (Boolean) tag.second;
            Object tagName = tag.first;
            if (isSubscribed) {
                subscribed.add(tagName);
                continue;
            }
            unsubscribed.add(tagName);
        }
        PushPreferences.saveAllTags(all);
        PushPreferences.saveSubscribedTags(subscribed);
        PushPreferences.saveUnsubscribedTags(unsubscribed);

        String token = PushPreferences.getFcmToken();
        // Without a token nothing can be registered yet, so only the persisted
        // push_is_initial_default_tags_pending flag is written.
        if (TextChecks.isNullOrEmpty(token)) {
            SharedPreferences.Editor editor = PushPreferences.getPreferences().edit();
            editor.putBoolean("push_is_initial_default_tags_pending", true);
            editor.apply();
        } else {
            Log.d("FCM_LOGGING", "#registerInitialDefaultTags");
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("fcm_device_token", token);
            RequestBuilder builder = new OneTimeRequestBuilder(RegisterDefaultPushTagsWorker.class);
            InputData input = new InputData(linkedHashMap);
            FlowUtils.validate(input);
            ((WorkSpecData) builder.workSpec).input = input;
            OneTimeRequest request = (OneTimeRequest) ((OneTimeRequestBuilder) builder.prepared()).build();
            // Uses a unique work name shared with other push delivery work, with the
            // APPEND_OR_REPLACE policy, so the registration is chained after any such work already
            // queued.
            WorkScheduler.getInstance(AppContainer.app())
                    .enqueueUniqueWork("mutually_exclusive_push_delivery_work", ExistingPolicy.APPEND_OR_REPLACE, request);
        }

        // When initial default tags exist, only a tracking event is sent; otherwise
        // ActivityCoroutine task 0 is launched.
        if (hasInitialDefaultTags) {
            AppContainer.app().getTracker().trackInt(TrackingEvent.INITIAL_DEFAULT_TAGS, 0, this);
        } else {
            Launcher.launch(x0_2.d(this), null, null, new ActivityCoroutine(this, null, 0), 3);
        }
    }

    @Override
    public final void setHostVisible(boolean isVisible) {
        this.audioPlayerState.bound = isVisible;
    }

    /**
     * Forwards the search text only while one of the two top tool bars is the current top
     * fragment; with any other top fragment there is no receiver and the call returns.
     */
    public final void sendSearchResultsToTopToolbar(String searchText) {
        if (!FragmentNavigator.isTopFragment(this, TopNavFragmentType.DEFAULT_TOP_TOOL_BAR)
                && !FragmentNavigator.isTopFragment(this, TopNavFragmentType.CUSTOMER_MANAGEMENT_TOP_TOOL_BAR)) {
            return;
        }
        Bundle bundle = y3_2.f(new CommandPayload("webViewSearchResultsTextTopFragment", searchText));
        getSupportFragmentManager().setFragmentResult("resultKeyTopFragment", bundle);
    }

    /**
     * Started in the application-wide scope, so it is not tied to this activity's lifecycle.
     */
    @Override
    public final void onDismissed() {
        Launcher.launch(AppContainer.app().applicationScope, null, null, new BackgroundTask(2, null, 8), 3);
    }

    public final void onFragmentResult(NavigationEventType fragmentAction, int actionIdentifier, String actionData,
            String sourceWebViewUrl) {
        // Slot 01 is the default target. Bottom items not matched below and the home and logo
        // actions use it, while slot 05 serves as the rubrics target for both the bottom bar and
        // the toolbar action.
        WebViewSlot targetWebViewInstance = WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
        WebViewSlot lastTopLevelWebViewInstance = WebViewSlot.TOP_LEVEL_WEB_VIEW_05;
        Log.d("MainContentActivity", "received fragment result: " + fragmentAction + " | payload == "
                + actionIdentifier + " | url == " + sourceWebViewUrl);
        boolean isUrlMatching;
        // Bottom-bar selections and the back, home, logo, account and dev-settings actions skip
        // the URL check. Every other action must come from the page now shown: both URLs pass
        // through UrlUtils.stripQuery before comparison, so a result sent by a page the user has
        // already left is dropped.
        if (fragmentAction != NavigationEventType.SELECT_BOTTOM_NAVIGATION_ITEM
                && actionIdentifier != R.id.action_layout_back
                && actionIdentifier != R.id.action_layout_home
                && actionIdentifier != R.id.top_toolbar_logo
                && actionIdentifier != R.id.action_button_account
                && actionIdentifier != R.id.action_dev_settings) {
            WebView currentWebView = this.webViewController.getActiveWebView(this);
            String sourceUrl = UrlUtils.stripQuery(sourceWebViewUrl);
            String currentUrl = UrlUtils.stripQuery(currentWebView.getUrl());
            Log.d("MainContentActivity", "comparing " + sourceUrl + " with " + currentUrl);
            isUrlMatching = Objects.equals(sourceUrl, currentUrl);
        } else {
            isUrlMatching = true;
        }
        if (!isUrlMatching) {
            Log.d("MainContentActivity", "url mismatch; discarding fragment action");
            return;
        }
        Log.d("MainContentActivity", "Passed url check");
        // Branches follow NavigationEventType ordinals, so reordering that enum changes which
        // branch handles which action.
        switch (fragmentAction.ordinal()) {
            // Bottom-bar item: only the print item saves a tracking key. The item id chooses the
            // top-level slot, and isFirstShow is true only the first time that slot is chosen in
            // this process.
            case 0: {
                String trackingKey;
                if (actionIdentifier == R.id.bottom_action_print) {
                    trackingKey = "bottom_print";
                } else {
                    trackingKey = null;
                }
                if (trackingKey != null && trackingKey.length() != 0) {
                    Launcher.launch(x0_2.d(this), null, null, new PreferenceSaveCoroutine(trackingKey, this, null), 3);
                }
                if (actionIdentifier == R.id.bottom_action_news) {
                    targetWebViewInstance = WebViewSlot.TOP_LEVEL_WEB_VIEW_02;
                } else if (actionIdentifier == R.id.bottom_action_print) {
                    targetWebViewInstance = WebViewSlot.TOP_LEVEL_WEB_VIEW_03;
                } else if (actionIdentifier == R.id.bottom_action_games) {
                    targetWebViewInstance = WebViewSlot.TOP_LEVEL_WEB_VIEW_04;
                } else if (actionIdentifier == R.id.bottom_action_rubrics) {
                    targetWebViewInstance = lastTopLevelWebViewInstance;
                }
                // containsKey must be read before put, or every selection would look like a repeat
                // and isFirstShow would always be false.
                Map shownMap = shownTopLevelWebViews;
                boolean isFirstShow = !shownMap.containsKey(targetWebViewInstance);
                shownMap.put(targetWebViewInstance, Boolean.TRUE);
                JalneTorController.toggleWebView(this.webViewController, this, targetWebViewInstance, null, false,
                        isFirstShow, false, 44);
                return;
            }
            // Toolbar buttons are dispatched by view id; an id that matches none of the branches
            // does nothing.
            case 1:
                if (actionIdentifier == R.id.action_button_account) {
                    JalneTorController controller = this.webViewController;
                    // The account menu URL is built once from the remote relative URL and the home
                    // URL, then cached in a static field. It always opens in the lower-level slot.
                    if (UrlUtils.accountMenuUrl == null) {
                        String homeUrl = UrlUtils.homeUrl();
                        UrlUtils.accountMenuUrl = StringHelpers.remoteUrl("account_menu_relative_url", homeUrl);
                    }
                    String accountMenuUrl = UrlUtils.accountMenuUrl;
                    JalneTorController.toggleWebView(controller, this, WebViewSlot.LOWER_LEVEL_WEB_VIEW, accountMenuUrl,
                            false, false, false, 56);
                    return;
                }
                // Back first lets hasPendingDialog use the press by closing overlays. Only when
                // the header flag is not set does the controller navigate back.
                if (actionIdentifier == R.id.action_layout_back) {
                    if (!hasPendingDialog()) {
                        this.webViewController.handleBackPressed(this);
                    }
                    return;
                }
                if (actionIdentifier == R.id.action_layout_home || actionIdentifier == R.id.top_toolbar_logo) {
                    this.webViewController.handleTopLevelTargetPressed(this, targetWebViewInstance);
                    return;
                }
                if (actionIdentifier == R.id.action_dev_settings) {
                    Launcher.launch(x0_2.d(this), null, null, new DevSettingsCoroutine(this, null), 3);
                    return;
                }
                // Looks up WebViewStateViewModel in this activity's ViewModelStore under the key
                // format ViewModelProvider uses by default, so it gets the same kind of instance
                // that the lazy lookups elsewhere in this class read.
                if (actionIdentifier == R.id.action_playback) {
                    ClassRef modelClass = ClassRefs.of(WebViewStateViewModel.class);
                    ViewModelStore store = getViewModelStore();
                    h1_2 factory = getDefaultViewModelProviderFactory();
                    ModelExtras extras = getDefaultViewModelCreationExtras();
                    PosterImageStore provider = new PosterImageStore(store, factory, extras);
                    String qualifiedName = modelClass.qualifiedName();
                    // Failures.illegalArgument is reached only for a class without a qualified
                    // name; the return after it ends the branch either way.
                    if (qualifiedName == null) {
                        Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
                        return;
                    }
                    ArticleConfig controllerUiData = (ArticleConfig) ((WebViewStateViewModel) provider.get(modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName)))
                            .urlsLiveData.getValue();
                    // Three outcomes: page data with audio plays it (throttled); page data without
                    // audio shows a long error toast; no page data at all does nothing.
                    if (controllerUiData != null) {
                        EpisodeData playTarget = controllerUiData.audio;
                        if (playTarget != null) {
                            if (ClickThrottle.tryAcquire(EventType.AUDIO)) {
                                AudioUiHelper.playEpisode(this, playTarget, true);
                            }
                            return;
                        }
                        // The empty argument array means the message string is formatted with no
                        // arguments.
                        Object[] msgArgs = Arrays.copyOf(new Object[0], 0);
                        Toast.makeText(this, new ToastMessage(getString(R.string.app_bar_action_playback_error,
                                Arrays.copyOf(msgArgs, msgArgs.length))), 1).show();
                    }
                    return;
                }
                if (actionIdentifier == R.id.action_bookmark) {
                    toggleBookmark(false);
                    return;
                }
                // Builds a plain-text share intent. The subject is the page's social media title,
                // or, when that is empty or there is no page data, a title derived from the URL by
                // the steps below.
                if (actionIdentifier == R.id.action_share) {
                    ClassRef modelClass = ClassRefs.of(WebViewStateViewModel.class);
                    ViewModelStore store = getViewModelStore();
                    h1_2 factory = getDefaultViewModelProviderFactory();
                    ModelExtras extras = getDefaultViewModelCreationExtras();
                    PosterImageStore provider = new PosterImageStore(store, factory, extras);
                    String qualifiedName = modelClass.qualifiedName();
                    if (qualifiedName == null) {
                        Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
                        return;
                    }
                    ArticleConfig controllerUiData = (ArticleConfig) ((WebViewStateViewModel) provider.get(modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName)))
                            .urlsLiveData.getValue();
                    // webUrl stays null when there is no page data; the share text then becomes an
                    // empty string.
                    String webUrl = null;
                    if (controllerUiData != null) {
                        webUrl = controllerUiData.url;
                    }
                    String shareTitle;
                    if (controllerUiData != null && controllerUiData.socialMediaTitle.length() > 0) {
                        shareTitle = controllerUiData.socialMediaTitle;
                    } else {
                        // The title starts as the localized fallback. fallbackList is the empty
                        // list that the split helpers below keep when every piece is empty.
                        Collection fallbackList = Collections.emptyList();
                        shareTitle = AppContainer.app().getApplicationContext()
                                .getString(R.string.social_media_title_fallback);
                        String subtitle;
                        // Subtitle from the last path segment: cut the URL at the query, or if
                        // there is none at the fragment, split on '/', then look for a document id
                        // inside the final segment.
                        if (webUrl != null && webUrl.length() != 0) {
                            CharSequence strippedUrl;
                            if (webUrl.contains("?")) {
                                strippedUrl = webUrl.substring(0, webUrl.indexOf("?"));
                            } else if (webUrl.contains("#")) {
                                strippedUrl = webUrl.substring(0, webUrl.indexOf("#"));
                            } else {
                                strippedUrl = webUrl;
                            }
                            Pattern compile = Pattern.compile("/");
                            Matcher matcher = compile.matcher(strippedUrl);
                            List splitResult;
                            if (!matcher.find()) {
                                splitResult = Collections.singletonList(strippedUrl.toString());
                            } else {
                                ArrayList substrings = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    substrings.add(strippedUrl.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                substrings.add(strippedUrl.subSequence(start, strippedUrl.length()).toString());
                                splitResult = substrings;
                            }
                            // Scans from the end for the last non-empty piece and keeps everything
                            // up to and including it. If every piece is empty, the empty
                            // fallbackList is kept.
                            Collection collection = fallbackList;
                            if (!splitResult.isEmpty()) {
                                ListIterator iterator = splitResult.listIterator(splitResult.size());
                                while (iterator.hasPrevious()) {
                                    if (((String) iterator.previous()).length() != 0) {
                                        collection = new ArrayList<>(splitResult.subList(0, iterator.nextIndex() + 1));
                                        break;
                                    }
                                }
                            }
                            String[] segments = (String[]) collection.toArray(new String[0]);
                            // A single segment, meaning a URL with no slash, gives no subtitle.
                            if (segments.length > 1) {
                                String lastSegment = segments[segments.length - 1];
                                String extractedId = UrlUtils.extractDocumentId(lastSegment);
                                // The subtitle is the text after the id in the last segment, cut
                                // at the first dot. Example: if extractDocumentId returned a123
                                // for a123-extra.html, the rest is -extra.html and the subtitle is
                                // -extra; for some-title-a123.html the rest is .html, which cuts
                                // to empty.
                                if (extractedId != null && extractedId.length() != 0) {
                                    int extractStart = lastSegment.indexOf(extractedId);
                                    subtitle = lastSegment.substring(extractedId.length() + extractStart);
                                    if (subtitle.contains(".")) {
                                        subtitle = subtitle.substring(0, subtitle.indexOf("."));
                                    }
                                } else {
                                    subtitle = "";
                                }
                            } else {
                                subtitle = "";
                            }
                        } else {
                            subtitle = "";
                        }
                        // A non-empty subtitle is appended to the fallback title with a single
                        // space between them.
                        if (subtitle.length() > 0) {
                            shareTitle = StringHelpers.join3(shareTitle, " ", subtitle);
                        }
                        // For article URLs, a slug-based title replaces the one built above when
                        // extraction succeeds. Any exception along the way, such as indexing an
                        // empty array or an empty slug, keeps the earlier title and is only
                        // logged.
                        if (UrlUtils.isArticleUrl(webUrl)) {
                            try {
                                String extractedId = UrlUtils.extractDocumentId(webUrl);
                                if (extractedId != null && extractedId.length() != 0) {
                                    // The id is compiled as a regular expression and the URL is
                                    // split on its matches. The first piece is the text before the
                                    // first match.
                                    Pattern compile2 = Pattern.compile(extractedId);
                                    Matcher matcher2 = compile2.matcher(webUrl);
                                    List idParts;
                                    if (!matcher2.find()) {
                                        idParts = Collections.singletonList(webUrl.toString());
                                    } else {
                                        ArrayList substrings = new ArrayList<>(10);
                                        int start = 0;
                                        do {
                                            substrings.add(webUrl.subSequence(start, matcher2.start()).toString());
                                            start = matcher2.end();
                                        } while (matcher2.find());
                                        substrings.add(webUrl.subSequence(start, webUrl.length()).toString());
                                        idParts = substrings;
                                    }
                                    Collection collection2 = fallbackList;
                                    if (!idParts.isEmpty()) {
                                        ListIterator iterator = idParts.listIterator(idParts.size());
                                        while (iterator.hasPrevious()) {
                                            if (((String) iterator.previous()).length() != 0) {
                                                collection2 = new ArrayList<>(idParts.subList(0, iterator.nextIndex() + 1));
                                                break;
                                            }
                                        }
                                    }
                                    String firstIdPart = ((String[]) collection2.toArray(new String[0]))[0];
                                    // A first piece ending in '/' has no slug directly before the
                                    // id, so the title stays as it was.
                                    if (!firstIdPart.endsWith("/")) {
                                        Pattern compile3 = Pattern.compile("/");
                                        Matcher matcher3 = compile3.matcher(firstIdPart);
                                        List pathParts;
                                        if (!matcher3.find()) {
                                            pathParts = Collections.singletonList(firstIdPart.toString());
                                        } else {
                                            ArrayList substrings = new ArrayList<>(10);
                                            int start = 0;
                                            do {
                                                substrings.add(firstIdPart.subSequence(start, matcher3.start()).toString());
                                                start = matcher3.end();
                                            } while (matcher3.find());
                                            substrings.add(firstIdPart.subSequence(start, firstIdPart.length()).toString());
                                            pathParts = substrings;
                                        }
                                        if (!pathParts.isEmpty()) {
                                            ListIterator iterator = pathParts.listIterator(pathParts.size());
                                            while (iterator.hasPrevious()) {
                                                if (((String) iterator.previous()).length() != 0) {
                                                    fallbackList = new ArrayList<>(
                                                            pathParts.subList(0, iterator.nextIndex() + 1));
                                                    break;
                                                }
                                            }
                                        }
                                        // The last path piece is the slug. Example: some-title-
                                        // has its hyphens turned into spaces and its first letter
                                        // upper-cased in the default locale, giving Some title
                                        // with a trailing space.
                                        String[] pathSegments = (String[]) fallbackList.toArray(new String[0]);
                                        String slugPart = pathSegments[pathSegments.length - 1];
                                        Pattern hyphenPattern = Pattern.compile("-");
                                        String slugWithSpaces = hyphenPattern.matcher(slugPart).replaceAll(" ");
                                        String firstLetter = slugWithSpaces.substring(0, 1);
                                        Locale defaultLocale = Locale.getDefault();
                                        String upperFirst = firstLetter.toUpperCase(defaultLocale);
                                        shareTitle = upperFirst + slugWithSpaces.substring(1);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("UrlUtils", "error trying to extract title from url: " + webUrl + ", " + e);
                            }
                        }
                    }
                    // The referral parameter is joined with & when the URL already has a query,
                    // otherwise with ?; a null URL gets no parameter.
                    if (webUrl != null) {
                        webUrl = webUrl.concat(webUrl.contains("?") ? "&sara_ref=re-so-app-sh" : "?sara_ref=re-so-app-sh");
                    }
                    String shareChooserTitle = AppContainer.app().getString(R.string.share_intent_article_title);
                    String chooserTextContent = webUrl != null ? webUrl : "";
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", shareTitle);
                    shareIntent.putExtra("android.intent.extra.TEXT", chooserTextContent);
                    // Wrapping the intent in a chooser shows the share target picker with the
                    // localized title instead of opening a default app directly.
                    startActivity(Intent.createChooser(shareIntent, shareChooserTitle));
                    return;
                }
                if (actionIdentifier == R.id.action_rubrics) {
                    this.webViewController.handleTopLevelTargetPressed(this, lastTopLevelWebViewInstance);
                    return;
                }
                // Marks the current document as pending for the playlist when its collection is
                // non-empty, then asks the page over the JavaScript bridge to add the document's
                // audio.
                if (actionIdentifier == R.id.action_playlist) {
                    ClassRef modelClass = ClassRefs.of(WebViewStateViewModel.class);
                    ViewModelStore store = getViewModelStore();
                    h1_2 factory = getDefaultViewModelProviderFactory();
                    ModelExtras extras = getDefaultViewModelCreationExtras();
                    PosterImageStore provider = new PosterImageStore(store, factory, extras);
                    String qualifiedName = modelClass.qualifiedName();
                    if (qualifiedName == null) {
                        Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
                        return;
                    }
                    ArticleConfig controllerUiData = (ArticleConfig) ((WebViewStateViewModel) provider.get(modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName)))
                            .urlsLiveData.getValue();
                    if (controllerUiData != null) {
                        String documentId = controllerUiData.documentId;
                        String audioCollection = controllerUiData.collection;
                        if (audioCollection.length() > 0) {
                            PlaylistPending.pendingEntry = new CommandPayload(audioCollection, documentId);
                        }
                    }
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("id", "AddDocumentAudioToPlaylist");
                    } catch (JSONException e) {
                        LogHelpers.logError("error composing AddDocumentAudioToPlaylist payload: ", e.getMessage(),
                                "JavascriptCalls");
                    }
                    String jsCommand = jSONObject.toString();
                    // escape for use inside a single-quoted JavaScript string literal
                    jsCommand = jsCommand.replace("\\", "\\\\").replace("'", "\\'");
                    // Backslashes must be escaped before quotes: if a quote became \' first, its
                    // new backslash would then be doubled. The %1s marker is swapped with
                    // String.replace, so percent signs in the JSON are not read as format codes.
                    this.webViewController.getActiveWebView(this)
                            .loadUrl("javascript:window.navigator.webBridge.sendMessage('%1s')".replace("%1s", jsCommand));
                    return;
                }
                // Reads the page data three times from the same lazy. org.json removes a key whose
                // value is put as null, so with no page data the payload carries only the id.
                if (actionIdentifier == R.id.action_gift_article) {
                    ActivityProviderSupplier factoryProducer = new ActivityProviderSupplier(this, 12);
                    AutoLoadCallback viewModelLazy = new AutoLoadCallback(ClassRefs.of(WebViewStateViewModel.class),
                            new ActivityProviderSupplier(this, 13), factoryProducer, new ActivityProviderSupplier(this, 14));
                    ArticleConfig documentData = (ArticleConfig) ((WebViewStateViewModel) viewModelLazy.getValue())
                            .urlsLiveData.getValue();
                    String documentId = documentData != null ? documentData.documentId : null;
                    ArticleConfig documentData2 = (ArticleConfig) ((WebViewStateViewModel) viewModelLazy.getValue())
                            .urlsLiveData.getValue();
                    String documentUrl = documentData2 != null ? documentData2.url : null;
                    ArticleConfig documentData3 = (ArticleConfig) ((WebViewStateViewModel) viewModelLazy.getValue())
                            .urlsLiveData.getValue();
                    String collection = null;
                    if (documentData3 != null) {
                        collection = documentData3.collection;
                    }
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("id", "CreateGiftArticle");
                        jSONObject.put("documentId", documentId);
                        jSONObject.put("documentUrl", documentUrl);
                        jSONObject.put("collection", collection);
                    } catch (JSONException e) {
                        LogHelpers.logError("error composing CreateGiftArticle payload: ", e.getMessage(),
                                "JavascriptCalls");
                    }
                    String jsCommand = jSONObject.toString();
                    // escape for use inside a single-quoted JavaScript string literal
                    jsCommand = jsCommand.replace("\\", "\\\\").replace("'", "\\'");
                    // Uses the same escaping and bridge call as the playlist action.
                    this.webViewController.getActiveWebView(this)
                            .loadUrl("javascript:window.navigator.webBridge.sendMessage('%1s')".replace("%1s", jsCommand));
                    return;
                }
                if (actionIdentifier == R.id.action_font_size) {
                    showFontSizeDialog();
                }
                return;
            // Find-in-page on the active WebView. The search text in actionData starts an
            // asynchronous search whose results go to the FindResultListener set in onCreate; the
            // other three clear highlights or step forward or backward.
            case 2:
            case 3:
            case 4:
            case 5: {
                WebView webView = this.webViewController.getActiveWebView(this);
                int findOrdinal = fragmentAction.ordinal();
                if (findOrdinal == 2) {
                    webView.findAllAsync(actionData);
                } else if (findOrdinal == 3) {
                    webView.clearMatches();
                } else if (findOrdinal == 4) {
                    webView.findNext(true);
                } else if (findOrdinal == 5) {
                    webView.findNext(false);
                }
                return;
            }
            // Forwards the action identifier into payloadLiveData, which onCreate binds to all
            // swipe-refresh layouts and the no-connection layout.
            case 6:
                payloadLiveData.setValue(actionIdentifier);
                return;
            // Any ordinal outside the handled cases goes to WhenBranches.noMatch.
            default:
                WhenBranches.noMatch();
        }
    }

    /**
     * Redoes layout work that depends on resources. It reattaches the magazine sheet, reapplies
     * the no-connection side margin from the dimension for the new configuration while keeping the
     * top and bottom margins, re-lays out the player, and forces a banner refresh without
     * animation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JalneTorController controller = this.webViewController;
        controller.magazineSheet.attach(this);
        View outerLayout = (LinearLayout) findViewById(R.id.outer_layout);
        if (outerLayout != null) {
            ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
            int sideMargin = (int) getResources().getDimension(R.dimen.no_connection_side_margin);
            frameParams.setMargins(sideMargin, frameParams.topMargin, sideMargin, frameParams.bottomMargin);
        }
        AudioUiHelper.relayoutPlayer(this);
        AudioUiHelper.updatePlayerVisibility(this, false);
        showBanner(AnimationType.NO_ANIMATION, true, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // intentExtras starts as the saved state and is replaced by the launch intent's extras
        // only on a fresh start. After recreation, the deep-link and target-slot keys are
        // therefore looked up in the saved bundle rather than in the launch intent.
        Bundle intentExtras = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The returned back-press callback is kept so that updateNavigationFragments can re-enable
        // it on each page change.
        this.backPressCallback = c5_2.b(getOnBackPressedDispatcher(), this, new ActivityCallback(this, 0));
        Intent startIntent = getIntent();
        Bundle startExtras = startIntent != null ? startIntent.getExtras() : null;
        Log.d("MainContentActivity", "onCreate: " + this + ", " + startExtras);
        // Navigation fragments report their actions on the nav_fragment_result channel; onDestroy
        // clears this listener.
        getSupportFragmentManager().setFragmentResultListener("nav_fragment_result", this,
                new NavResultListener(this, 29));

        ClassRef modelClass = ClassRefs.of(app.jalnetor.WebViewStateViewModel.class);
        ViewModelStore store = getViewModelStore();
        h1_2 factory = getDefaultViewModelProviderFactory();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        PosterImageStore provider = new PosterImageStore(store, factory, extras);
        String qualifiedName = modelClass.qualifiedName();
        if (qualifiedName == null) {
            Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        // Observers registered with this activity as lifecycle owner get values only while it is
        // at least started, and LiveData removes them when it is destroyed.
        MutableLiveData refreshEvents = ((app.jalnetor.WebViewStateViewModel) provider.get(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName))).accessTokenLiveData;
        refreshEvents.observe(this, new ObserverAdapter(new ActivityCallback(this, 1), 3));

        ClassRef modelClass2 = ClassRefs.of(WebViewStateViewModel.class);
        ViewModelStore store2 = getViewModelStore();
        h1_2 factory2 = getDefaultViewModelProviderFactory();
        ModelExtras extras2 = getDefaultViewModelCreationExtras();
        PosterImageStore provider2 = new PosterImageStore(store2, factory2, extras2);
        String qualifiedName2 = modelClass2.qualifiedName();
        if (qualifiedName2 == null) {
            Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        MutableLiveData documentData = ((WebViewStateViewModel) provider2.get(modelClass2,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName2))).urlsLiveData;
        // urlsLiveData carries the ArticleConfig that the playback, share, playlist, gift and
        // bookmark actions read.
        documentData.observe(this, new ObserverAdapter(new ActivityCallback(this, 2), 3));

        // Inflation fallback. If setContentView throws, up to three more inflations into the
        // content frame are tried, with a 100 ms sleep on the calling thread after each failure.
        // Success is reported to the crash reporter as a non-fatal exception; after three failures
        // the last exception is rethrown unchecked.
        try {
            setContentView(R.layout.activity_main_content);
        } catch (Exception e) {
            Log.e("MainContentActivity", "Standard layout inflation failed; triggering retry workaround", e);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            int attempt = 0;
            Exception lastError = null;
            boolean inflated = false;
            while (attempt < 3) {
                View view;
                try {
                    view = LayoutInflater.from(this).inflate(R.layout.activity_main_content, contentView, false);
                } catch (Exception retryError) {
                    lastError = retryError;
                    attempt++;
                    Log.e("MainContentActivity", "Layout inflation retry attempt # " + attempt + " of 3 failed",
                            lastError);
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    continue;
                }
                // attempt counts the failures so far, so success after one failed retry logs 2
                // retries, and success at once logs 1.
                int retries = attempt + 1;
                setContentView(view);
                Log.d("MainContentActivity", "Layout inflation succeeded after " + retries + " retries");
                CrashReporter.getInstance().log("E/inflation retries: " + retries);
                CrashReporter.getInstance().recordException(new Exception("Layout inflation succeeded when retrying"));
                inflated = true;
                break;
            }
            if (!inflated) {
                Log.d("MainContentActivity", "Layout inflation failed after 3 retries");
                // sneakyThrow lets a checked exception leave onCreate. The throw keyword here only
                // satisfies the compiler, since the helper throws first.
                throw MainContentActivity.<RuntimeException>sneakyThrow(
                        lastError == null ? new RuntimeException("Layout inflation failed after 3 retries") : lastError);
            }
        }

        // Each swipe-refresh layout and the no-connection layout get two bindings: the action
        // payload stream, and an insets stream (bottomInsets for the refresh layouts, navInsets
        // for the no-connection layout).
        SwipeRefreshBinder binder = this.swipeRefreshBinder;
        MutableLiveData liveDataKey = this.payloadLiveData;
        binder.bind(liveDataKey, R.id.top_level_swipe_refresh_01, this);
        binder.bind(liveDataKey, R.id.top_level_swipe_refresh_02, this);
        binder.bind(liveDataKey, R.id.top_level_swipe_refresh_03, this);
        binder.bind(liveDataKey, R.id.top_level_swipe_refresh_04, this);
        binder.bind(liveDataKey, R.id.top_level_swipe_refresh_05, this);
        binder.bind(liveDataKey, R.id.lower_level_swipe_refresh, this);
        EdgeToEdgeHelper registry = this.layoutRegistry;
        binder.bind(registry.bottomInsets, R.id.top_level_swipe_refresh_01, this);
        binder.bind(registry.bottomInsets, R.id.top_level_swipe_refresh_02, this);
        binder.bind(registry.bottomInsets, R.id.top_level_swipe_refresh_03, this);
        binder.bind(registry.bottomInsets, R.id.top_level_swipe_refresh_04, this);
        binder.bind(registry.bottomInsets, R.id.top_level_swipe_refresh_05, this);
        binder.bind(registry.bottomInsets, R.id.lower_level_swipe_refresh, this);
        binder.bind(liveDataKey, R.id.layout_no_connection, this);
        binder.bind(registry.navInsets, R.id.layout_no_connection, this);

        // From API level 35, insets are applied to the web view area, the bottom nav container,
        // the no-connection layout and the magazine sheet, and scrims are set up behind the system
        // bars.
        if (Build.VERSION.SDK_INT >= 35) {
            View topLevelWebViewLayout = findViewById(R.id.top_level_web_view_layout);
            EdgeToEdgeHelper.applyInsets(registry, topLevelWebViewLayout, 0, false, registry.bottomInsets, 6);
            View bottomNavContainer = findViewById(R.id.bottom_nav_fragment_container);
            EdgeToEdgeHelper.applyInsets(registry, bottomNavContainer, 0, false, null, 14);
            View noConnectionLayout = findViewById(R.id.layout_no_connection);
            EdgeToEdgeHelper.applyInsets(registry, noConnectionLayout, 0, true, registry.navInsets, 2);
            View magazineSheet = findViewById(R.id.magazine_sheet_layout);
            InsetsCallback insetsListener = new InsetsCallback(this, registry, magazineSheet, 10);
            ViewInsets.setInsetsListener(magazineSheet, insetsListener);
            EdgeToEdgeHelper.applyScrims(this, true);
        }

        // Listeners are set only on views that exist in the layout; onDestroy removes the same
        // three button listeners.
        View noConnectionRetryButton = (Button) findViewById(R.id.button_no_connection_retry);
        if (noConnectionRetryButton != null) {
            noConnectionRetryButton.setOnClickListener(new NavigationClickListener(this, 0));
        }
        View selriTecButton = (Button) findViewById(R.id.button_offline_library);
        if (selriTecButton != null) {
            selriTecButton.setOnClickListener(new NavigationClickListener(this, 1));
        }
        View audioPlaylistButton = (Button) findViewById(R.id.button_audio_playlist);
        if (audioPlaylistButton != null) {
            audioPlaylistButton.setVisibility(View.VISIBLE);
        }
        if (audioPlaylistButton != null) {
            audioPlaylistButton.setOnClickListener(new NavigationClickListener(this, 2));
        }

        // Characters 0 to 11 of the dark-mode title become a clickable LinkSpan, so the string
        // resource must have at least 11 characters or setSpan throws. A highlight color of 0
        // makes the tap highlight transparent.
        TextView nightModeText = (TextView) findViewById(R.id.textview_night_mode);
        SpannableString spannableTitle = new SpannableString(getString(R.string.dark_mode_settings_dialog_title));
        spannableTitle.setSpan(new LinkSpan(this, 1), 0, 11, 33);
        nightModeText.setText(spannableTitle);
        nightModeText.setMovementMethod(LinkMovementMethod.getInstance());
        nightModeText.setHighlightColor(0);

        TextView fontSizeText = (TextView) findViewById(R.id.textview_font_size);
        SpannableString spannableFontTitle = new SpannableString(getString(R.string.app_bar_action_fontsize));
        // The font-size label gets the same treatment over its first 12 characters, with the same
        // length requirement.
        spannableFontTitle.setSpan(new LinkSpan(this, 0), 0, 12, 33);
        fontSizeText.setText(spannableFontTitle);
        fontSizeText.setMovementMethod(LinkMovementMethod.getInstance());
        fontSizeText.setHighlightColor(0);

        // Tints the spinner's indeterminate drawable with MULTIPLY, using the color obtained for
        // colorBrandPrimaryBase. A spinner without such a drawable is left as it is.
        ProgressBar noConnectionSpinner = (ProgressBar) findViewById(R.id.no_connection_retry_loading_spinner);
        if (noConnectionSpinner != null) {
            int spinnerColor = c5_2.v(noConnectionSpinner, R.attr.colorBrandPrimaryBase);
            Drawable indeterminateDrawable = noConnectionSpinner.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(spinnerColor, PorterDuff.Mode.MULTIPLY));
            }
        }

        if (savedInstanceState == null) {
            Intent pendingIntent = getIntent();
            if (pendingIntent != null) {
                intentExtras = pendingIntent.getExtras();
            } else {
                intentExtras = null;
            }
        }

        // Three launch cases: a deep-link extra, a target-slot extra, or neither. Both extras are
        // ignored when the launch intent has flag bit 0x100000 set.
        String deepLinkExtraKey = AppContainer.app().getExtraKeyDeepLinkUrl();
        String extrasDeepLink;
        boolean didRestoreWebViewInstance;
        if (intentExtras != null && intentExtras.containsKey(deepLinkExtraKey)
                && (getIntent().getFlags() & 0x100000) == 0) {
            extrasDeepLink = intentExtras.getString(deepLinkExtraKey);
            // An empty deep-link value skips URL handling, but still runs the push deep-link check
            // and is tracked as an opened deep link below.
            if (extrasDeepLink != null && extrasDeepLink.length() != 0) {
                Log.d("MainContentActivity", "deep link found in onCreate: ".concat(extrasDeepLink));
                // The validator returns a pair: whether the URL is denied, and a replacement URL.
                // The replacement is used only when the URL is denied; otherwise the link itself
                // is kept.
                CommandPayload checkResult = DeepLinkValidator.check(extrasDeepLink,
                        (List) AppContainer.app().startupTasks.items);
                boolean isDenied = (Boolean) checkResult.first;
                String safeUrl = (String) checkResult.second;
                if (!isDenied) {
                    safeUrl = extrasDeepLink;
                }
                if (isDenied) {
                    Log.e("MainContentActivity", "Denied deep link url in onCreate");
                    CrashReporter crashReporter = CrashReporter.getInstance();
                    String logUrl;
                    // Only the first 100 characters are logged, so a 250-character URL is cut to
                    // 100, and shorter ones are logged whole.
                    if (!TextChecks.isNullOrEmpty(extrasDeepLink)) {
                        int length = extrasDeepLink.length();
                        logUrl = extrasDeepLink.substring(0, length > 100 ? 100 : length);
                    } else {
                        logUrl = extrasDeepLink;
                    }
                    StringHelpers.logAndReturn("E/deep link url: ", logUrl, crashReporter)
                            .recordException(new Exception("Denied deep link url in onCreate."));
                }
                // An empty result, or a URL classed as MISCELLANEOUS, becomes the home URL with
                // ?from=404. Any URL with that prefix also starts ActivityCoroutine task 4 in the
                // application-wide scope.
                if (safeUrl == null || safeUrl.length() == 0
                        || UrlUtils.contentTypeOf(safeUrl, false) == ContentType.MISCELLANEOUS) {
                    safeUrl = UrlUtils.homeUrl().concat("?from=404");
                }
                if (safeUrl.startsWith(UrlUtils.homeUrl().concat("?from=404"))) {
                    Launcher.launch(AppContainer.app().applicationScope, null, null, new ActivityCoroutine(this, null, 4), 3);
                }
                // pendingDeepLinkUrl lets updateNavigationFragments recognise the deep-link page
                // when it reports in, and initialUrl is the URL it later opens in the lower-level
                // slot.
                this.pendingDeepLinkUrl = safeUrl;
                this.webViewController.initialUrl = safeUrl;
                cancelNotificationFromIntent(safeUrl, intentExtras);
            }
            handlePushDeepLink(intentExtras);
            AppContainer.app().getTracker().trackLong(TrackingEvent.DEEP_LINK_OPENED, 0L, this);
            didRestoreWebViewInstance = false;
        } else {
            // The target-slot key is the package name plus .EXTRA_KEY_TARGET_WEBVIEW_INSTANCE. The
            // slot stored in defaultSlot is opened later by updateNavigationFragments, and only if
            // it is top-level.
            String targetWebViewInstanceKey = Joiner.join(AppContainer.app().getPackageName(),
                    ".EXTRA_KEY_TARGET_WEBVIEW_INSTANCE");
            if (intentExtras != null && intentExtras.containsKey(targetWebViewInstanceKey)
                    && (getIntent().getFlags() & 0x100000) == 0) {
                Serializable serializable = intentExtras.getSerializable(targetWebViewInstanceKey);
                this.webViewController.defaultSlot = (WebViewSlot) serializable;
                AppContainer.app().getTracker().trackLong(TrackingEvent.DEEP_LINK_OPENED, 0L, this);
                didRestoreWebViewInstance = true;
            } else {
                didRestoreWebViewInstance = false;
            }
            extrasDeepLink = null;
        }
        // True for a non-empty deep link that does not start with the onboarding URL, which is
        // built once from remote configuration and cached. It is passed to StartupCoroutine
        // together with whether a target slot was taken from the extras.
        boolean isNonOnboardingDeepLink;
        if (extrasDeepLink != null && extrasDeepLink.length() != 0) {
            if (UrlUtils.onboardingUrl == null) {
                UrlUtils.onboardingUrl = StringHelpers.remoteUrl("onboarding_relative_url", UrlUtils.homeUrl());
            }
            String onboardingPrefix = UrlUtils.onboardingUrl;
            isNonOnboardingDeepLink = !extrasDeepLink.startsWith(onboardingPrefix);
        } else {
            isNonOnboardingDeepLink = false;
        }
        Launcher.launch(x0_2.d(this), null, null,
                new StartupCoroutine(this, isNonOnboardingDeepLink, didRestoreWebViewInstance, null), 3);

        // Configures every slot in turn: bridge LiveData observers, touch and find listeners, a
        // new MainContentWebViewClient with its event LiveData, the chrome client, refresh colors
        // and listener, and finally the first page load.
        JalneTorController controller = this.webViewController;
        for (WebViewSlot webViewSlot : WebViewSlot.values()) {
            MainContentWebView mainContentWebView = controller.getWebView(this, webViewSlot);
            mainContentWebView.setBackgroundColor(c5_2.v(mainContentWebView, R.attr.colorShadeLightest));
            MutableLiveData navigationRequests = mainContentWebView.getAndroidBridgeLiveData().pageContext;
            // Each observer is built with its slot, so events from every slot, visible or not, are
            // observed and can be told apart by slot.
            navigationRequests.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, controller, this, 5), 1));
            MutableLiveData shareRequests = mainContentWebView.getAndroidBridgeLiveData().bookmarkStatus;
            shareRequests.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, this, controller, 8), 1));
            MutableLiveData audioRequests = mainContentWebView.getAndroidBridgeLiveData().webViewReady;
            audioRequests.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, this, controller, 9), 1));
            MutableLiveData bookmarkRequests = mainContentWebView.getAndroidBridgeLiveData().navigation;
            bookmarkRequests.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, controller, this, 10), 1));
            MutableLiveData loginRequests = mainContentWebView.getAndroidBridgeLiveData().deepLinks;
            loginRequests.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, controller, this, 11), 1));
            MutableLiveData purchaseRequests = mainContentWebView.getAndroidBridgeLiveData().onboarding;
            purchaseRequests.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, controller, this, 12), 1));
            MutableLiveData trackingRequests = mainContentWebView.getAndroidBridgeLiveData().inAppPurchase;
            trackingRequests.observe(this, new ObserverAdapter(new app.jalnetor.ViewModelObserver(webViewSlot, this, 5), 1));
            MutableLiveData layoutRequests = mainContentWebView.getAndroidBridgeLiveData().formattedPrice;
            layoutRequests.observe(this, new ObserverAdapter(new app.jalnetor.ViewModelObserver(webViewSlot, this, 0), 1));
            MutableLiveData downloadRequests = mainContentWebView.getAndroidBridgeLiveData().offerEligibility;
            downloadRequests.observe(this, new ObserverAdapter(new app.jalnetor.ViewModelObserver(webViewSlot, this, 1), 1));
            MutableLiveData dialogRequests = mainContentWebView.getAndroidBridgeLiveData().audioPlayer;
            dialogRequests.observe(this, new ObserverAdapter(new SlotEventObserver(webViewSlot, this, 2), 1));
            mainContentWebView.setOnTouchListener(new HeaderTouchListener(controller, webViewSlot, this));
            mainContentWebView.setFindListener(new FindResultListener(this));
            boolean isTopLevel = webViewSlot.isTopLevel;
            String stateKey = webViewSlot.stateKey;
            // Only slots that are not top-level get a FileDownloadListener, so downloads are
            // handled only there.
            if (!isTopLevel) {
                mainContentWebView.setDownloadListener(new FileDownloadListener());
            }
            // Each slot gets its own client. Top-level slots also observe differentWebViewUrls,
            // and the others observe third-navigation-level and article-hash events.
            MainContentWebViewClient webViewClient = new MainContentWebViewClient(webViewSlot);
            MutableLiveData pageProgress = (MutableLiveData) webViewClient.pageStartedUrls.getValue();
            pageProgress.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, this, controller, 0), 1));
            MutableLiveData thirdLevelEvents = (MutableLiveData) webViewClient.canGoBackEvents.getValue();
            thirdLevelEvents.observe(this, new ObserverAdapter(new app.jalnetor.ViewModelObserver(webViewSlot, this, 3), 1));
            MutableLiveData accessTokens = (MutableLiveData) webViewClient.accessTokenEvents.getValue();
            accessTokens.observe(this, new ObserverAdapter(new app.jalnetor.ViewModelObserver(webViewSlot, this, 4), 1));
            MutableLiveData pageFinished = (MutableLiveData) webViewClient.pageFinishedEvents.getValue();
            pageFinished.observe(this, new ObserverAdapter(new JalneTorObserver(controller, this, webViewSlot, 1), 1));
            MutableLiveData pageStarted = (MutableLiveData) webViewClient.webErrorCode.getValue();
            pageStarted.observe(this, new ObserverAdapter(new JalneTorObserver(controller, this, webViewSlot, 2), 1));
            MutableLiveData pageErrors = (MutableLiveData) webViewClient.pageStartedUrl.getValue();
            pageErrors.observe(this, new ObserverAdapter(new JalneTorObserver(controller, this, webViewSlot, 3), 1));
            MutableLiveData urlChanges = (MutableLiveData) webViewClient.miscellaneousNavigation.getValue();
            urlChanges.observe(this, new ObserverAdapter(new JalneTorObserver(controller, this, webViewSlot, 4), 1));
            if (webViewSlot.isTopLevel) {
                MutableLiveData loginResults = (MutableLiveData) webViewClient.differentWebViewUrls.getValue();
                loginResults.observe(this, new ObserverAdapter(new JalneTorObserver(webViewSlot, controller, this, 6), 1));
            } else {
                MutableLiveData documentErrors = (MutableLiveData) webViewClient.thirdNavigationLevel.getValue();
                documentErrors.observe(this, new ObserverAdapter(new ActionLambda(19, controller, this), 1));
                MutableLiveData loadIndex = (MutableLiveData) webViewClient.articleHashVisible.getValue();
                loadIndex.observe(this, new ObserverAdapter(new JalneTorObserver(controller, this, webViewSlot, 7), 1));
            }
            mainContentWebView.setWebViewClient(webViewClient);
            mainContentWebView.setWebChromeClient(new FullscreenChromeClient(this,
                    controller.getSwipeRefreshLayout(this, webViewSlot)));
            MobileAds.registerWebView(mainContentWebView);
            // Three spinner colors: the accent darkened once, darkened twice, then the accent
            // itself.
            int[] refreshColors = new int[3];
            SwipeRefreshLayout swipeRefreshLayout = controller.getSwipeRefreshLayout(this, webViewSlot);
            int accentColor = c5_2.v(swipeRefreshLayout, R.attr.colorBrandPrimaryBase);
            refreshColors[0] = ThemeColors.darken(accentColor);
            refreshColors[1] = ThemeColors.darken(refreshColors[0]);
            refreshColors[2] = accentColor;
            swipeRefreshLayout.setColorSchemeColors(Arrays.copyOf(refreshColors, 3));
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(c5_2.v(swipeRefreshLayout,
                    R.attr.colorSwipeRefreshBackground));
            swipeRefreshLayout.setOnRefreshListener(new SlotRefreshListener(this, swipeRefreshLayout, controller,
                    webViewSlot));
            // Only slot 01 shows the refresh spinner at start; it is the one top-level slot given
            // the home URL below.
            WebViewSlot firstTopLevelWebView = WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
            if (webViewSlot == firstTopLevelWebView) {
                swipeRefreshLayout.setRefreshing(true);
            }
            WebView mainWebView = controller.getWebView(this, webViewSlot);
            // WebViewSetup.configure runs before the first loadUrl below, so its settings are in
            // place for the first page.
            WebViewSetup.configure(mainWebView, "", false);
            String defaultUrl = "about:blank";
            // The lower-level slot restores the WebView state saved under its stateKey; failing
            // that it reloads the URL kept when the state was too large, and otherwise starts
            // blank. Top-level slots start blank except slot 01, which loads home; their URLs,
            // about:blank included, pass through appendAppIdParameter, while the lower-level blank
            // page does not.
            if (webViewSlot == WebViewSlot.LOWER_LEVEL_WEB_VIEW) {
                if ((savedInstanceState != null ? savedInstanceState.getBundle(stateKey) : null) != null) {
                    Log.d("JalneTorController", "restoring state for " + webViewSlot);
                    Bundle stateToRestore = savedInstanceState.getBundle(stateKey);
                    mainWebView.restoreState(stateToRestore);
                } else {
                    String fallbackUrl;
                    if (savedInstanceState != null) {
                        fallbackUrl = savedInstanceState.getString("saveStateUrlFallback");
                    } else {
                        fallbackUrl = null;
                    }
                    if (fallbackUrl != null && fallbackUrl.length() != 0) {
                        Log.d("JalneTorController", "restoring previous url for " + webViewSlot);
                        String restoredUrl;
                        if (savedInstanceState != null) {
                            restoredUrl = savedInstanceState.getString("saveStateUrlFallback");
                        } else {
                            restoredUrl = null;
                        }
                        mainWebView.loadUrl(AppHelpers.appendAppIdParameter(restoredUrl));
                    } else {
                        mainWebView.loadUrl("about:blank");
                    }
                }
            } else {
                if (webViewSlot == firstTopLevelWebView) {
                    defaultUrl = UrlUtils.homeUrl();
                }
                String prefixedUrl = AppHelpers.appendAppIdParameter(defaultUrl);
                Log.d("JalneTorController", "loading default url: " + prefixedUrl + " for " + webViewSlot);
                mainWebView.loadUrl(prefixedUrl);
            }
        }

        // Applies dark mode to each slot's WebView. The flag ends false if any slot fails, and
        // because of the && short-circuit, slots after the first failure are not passed to
        // DarkMode.apply.
        JalneTorController darkModeController = this.webViewController;
        boolean allSupportDarkTheme = true;
        for (WebViewSlot slotInstance : WebViewSlot.values()) {
            MainContentWebView webViewHolder = darkModeController.getWebView(this, slotInstance);
            if (allSupportDarkTheme && DarkMode.apply(webViewHolder, AppContainer.app())) {
                allSupportDarkTheme = true;
                continue;
            }
            allSupportDarkTheme = false;
        }
        // The not-supported dialog appears once per stored preferences: the seen flag is written
        // before the dialog is built, so later launches skip it.
        if (!allSupportDarkTheme
                && !PushPreferences.getPreferences().getBoolean("dark_mode_has_seen_not_supported_dialog", false)) {
            SharedPreferences.Editor editor = PushPreferences.getPreferences().edit();
            editor.putBoolean("dark_mode_has_seen_not_supported_dialog", true);
            editor.apply();
            DialogBuilder messageBuilder = new DialogBuilder(this);
            String dialogTitle = getString(R.string.night_mode_not_supported_dialog_title);
            AlertParams alertParams = (AlertParams) messageBuilder.params;
            alertParams.title = dialogTitle;
            alertParams.message = getString(R.string.night_mode_not_supported_dialog_description);
            alertParams.cancelable = false;
            messageBuilder.setPositiveButtonRes(R.string.night_mode_not_supported_dialog_button_positive,
                    new DismissListener(10));
            AppHelpers.styleAlertDialog(messageBuilder.create());
        }
        Launcher.launch(x0_2.d(this), null, null, new ActivityCoroutine(this, null, 7), 3);
        Launcher.launch(x0_2.d(this), null, null, new ActivityCoroutine(this, null, 11), 3);
        Launcher.launch(x0_2.d(this), null, null, new ActivityCoroutine(this, null, 9), 3);
        // The status bar takes the color found for the app bar's colorPrimaryDark attribute.
        ThemeColors.setStatusBarColor(this,
                c5_2.v(findViewById(R.id.app_bar), android.R.attr.colorPrimaryDark));
    }

    /**
     * Releases what onCreate and later callbacks set up, then calls super.onDestroy, so no billing
     * connection, observer, task, animator, listener or timer outlives the activity through these
     * references.
     */
    @Override
    public final void onDestroy() {
        getSupportFragmentManager().clearFragmentResultListener("nav_fragment_result");
        activityHelper = null;
        BillingTaskHandler handler = billingApiHandler;
        if (handler != null) {
            Log.d("In_App_Purchase_Logging", "dispose BillingApiHandler");
            // initializationComplete is cleared under BillingTaskHandler.lock before the
            // connection ends. Code that checks the flag under the same lock then sees the handler
            // as not initialized; the coroutine scopes of both helpers are cancelled afterwards.
            synchronized (BillingTaskHandler.lock) {
                handler.initializationComplete = false;
            }
            handler.billingClient.endConnection();
            Launcher.cancel(((PurchaseLazyHolder) handler.purchaseHelperLazy.getValue()).scope);
            Launcher.cancel(((UpdatePurchasesHelper) handler.updatePurchasesHelperLazy.getValue()).getScope());
        }
        billingApiHandler = null;

        ClassRef modelClass = ClassRefs.of(app.jalnetor.WebViewStateViewModel.class);
        ViewModelStore store = getViewModelStore();
        h1_2 factory = getDefaultViewModelProviderFactory();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        PosterImageStore provider = new PosterImageStore(store, factory, extras);
        String qualifiedName = modelClass.qualifiedName();
        if (qualifiedName == null) {
            Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        MutableLiveData refreshEvents = ((app.jalnetor.WebViewStateViewModel) provider.get(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName))).accessTokenLiveData;
        // Only this ViewModel LiveData is cleared by hand; the other lifecycle-bound observers are
        // removed by LiveData itself on destruction.
        refreshEvents.removeObservers(this);

        AudioController playerState = this.audioPlayerState;
        // Each of the three player animators is cancelled and nulled, so no running animation
        // keeps updating the player views after destruction.
        ValueAnimator fadeAnimator = playerState.fadeOutAnimator;
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        playerState.fadeOutAnimator = null;
        ValueAnimator slideAnimator = playerState.slideAnimator;
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        playerState.slideAnimator = null;
        ValueAnimator scaleAnimator = playerState.fadeInAnimator;
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        playerState.fadeInAnimator = null;
        AsyncTask asyncTask = this.pageLoadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        AsyncTask asyncTask2 = this.dataLoadTask;
        if (asyncTask2 != null) {
            asyncTask2.cancel(true);
        }
        PlaylistPending.release(this);
        // Clears the night-mode switch listener, so a later checked change no longer reaches this
        // activity.
        CompoundButton nightModeSwitch = nightModeHolder.pushBarSwitch;
        if (nightModeSwitch != null) {
            nightModeSwitch.setOnCheckedChangeListener(null);
        }
        // Only listeners that are present are removed; a missing button or one without listeners
        // is skipped.
        View noConnectionButton = (Button) findViewById(R.id.button_no_connection_retry);
        if (noConnectionButton != null && noConnectionButton.hasOnClickListeners()) {
            Log.d("ConnErrorHandlingUtils", "removing no connection retry button click listeners");
            noConnectionButton.setOnClickListener(null);
        }
        View offlineButton = (Button) findViewById(R.id.button_offline_library);
        if (offlineButton != null && offlineButton.hasOnClickListeners()) {
            offlineButton.setOnClickListener(null);
        }
        View playlistButton = (Button) findViewById(R.id.button_audio_playlist);
        if (playlistButton != null && playlistButton.hasOnClickListeners()) {
            playlistButton.setOnClickListener(null);
        }
        ((TextView) findViewById(R.id.textview_night_mode)).setOnClickListener(null);
        ((TextView) findViewById(R.id.textview_font_size)).setOnClickListener(null);
        Timer timer = this.autoHideTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.autoHideTimer = null;
        super.onDestroy();
    }

    /**
     * Runs the same validation and 404 fallback as onCreate, for a deep link sent to the already
     * running activity; an intent without a non-empty deep link changes nothing here.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("MainContentActivity", "onNewIntent: " + this + ", " + intent);
        String newDeepLinkUrl = intent.getStringExtra(AppContainer.app().getExtraKeyDeepLinkUrl());
        LogHelpers.logDebug("deep link found in onNewIntent: ", newDeepLinkUrl, "MainContentActivity");
        if (newDeepLinkUrl != null && newDeepLinkUrl.length() != 0) {
            CommandPayload checkResult = DeepLinkValidator.check(newDeepLinkUrl,
                    (List) AppContainer.app().startupTasks.items);
            boolean isDenied = (Boolean) checkResult.first;
            String safeUrl = (String) checkResult.second;
            if (!isDenied) {
                safeUrl = newDeepLinkUrl;
            }
            if (isDenied) {
                Log.e("MainContentActivity", "Denied deep link url in onNewIntent");
                CrashReporter crashReporter = CrashReporter.getInstance();
                // Here the URL variable itself is shortened for the log. When the URL is denied it
                // is no longer used for loading, since the validator's replacement takes its
                // place.
                if (!TextChecks.isNullOrEmpty(newDeepLinkUrl)) {
                    int length = newDeepLinkUrl.length();
                    newDeepLinkUrl = newDeepLinkUrl.substring(0, length > 100 ? 100 : length);
                }
                StringHelpers.logAndReturn("E/deep link url: ", newDeepLinkUrl, crashReporter)
                        .recordException(new Exception("Denied deep link url in onNewIntent."));
            }
            String finalDeepLinkUrl = safeUrl == null || safeUrl.length() == 0
                    || UrlUtils.contentTypeOf(safeUrl, false) == ContentType.MISCELLANEOUS
                    ? UrlUtils.homeUrl().concat("?from=404") : safeUrl;
            if (finalDeepLinkUrl.startsWith(UrlUtils.homeUrl().concat("?from=404"))) {
                Launcher.launch(AppContainer.app().applicationScope, null, null, new ActivityCoroutine(this, null, 4), 3);
            }
            Log.d("MainContentActivity", "load deeplink url for existing activity: ".concat(finalDeepLinkUrl));
            this.pendingDeepLinkUrl = finalDeepLinkUrl;
            cancelNotificationFromIntent(finalDeepLinkUrl, intent.getExtras());
            handlePushDeepLink(intent.getExtras());
            // Tells the next onResume that a deep link is being opened, so it does not re-show the
            // previously active slot over it.
            this.hasPendingDeepLink = true;
            JalneTorController controller = this.webViewController;
            WebViewSlot pendingSlot = controller.pendingSlot;
            // While a toggle to a top-level slot other than 01 is pending, the URL is parked in
            // initialUrl. updateNavigationFragments opens it on a later call, once no pending slot
            // remains.
            if (pendingSlot != null && pendingSlot.isTopLevel && pendingSlot != WebViewSlot.TOP_LEVEL_WEB_VIEW_01) {
                Log.d("MainContentActivity", "setting deep link as pending due to a pending top level toggle");
                this.webViewController.initialUrl = finalDeepLinkUrl;
                return;
            }
            // Otherwise the deep link opens at once in the lower-level slot, with
            // navigationHandled set first.
            controller.navigationHandled = true;
            JalneTorController.toggleWebView(controller, this, WebViewSlot.LOWER_LEVEL_WEB_VIEW, finalDeepLinkUrl,
                    false, false, true, 24);
        }
    }

    /**
     * Cancels the three activity timers and stamps the active top-level slot with the pause time
     * in lastVisitTimes. It then pauses the active WebView, and the magazine sheet's WebView if
     * the sheet is showing, and flushes a pending playlist sync.
     */
    @Override
    public final void onPause() {
        Timer timer = this.deepLinkTimer;
        if (timer != null) {
            timer.cancel();
            this.deepLinkTimer = null;
        }
        Timer timer2 = this.pollingTimer;
        if (timer2 != null) {
            timer2.cancel();
        }
        this.pollingTimer = null;
        Timer timer3 = this.scheduledTimer;
        if (timer3 != null) {
            timer3.cancel();
        }
        this.scheduledTimer = null;
        JalneTorController controller = this.webViewController;
        WebViewSlot currentInstance = controller.getActiveSlot(this);
        if (currentInstance.isTopLevel) {
            controller.lastVisitTimes.put(currentInstance, System.currentTimeMillis());
        }
        controller.getActiveWebView(this).onPause();
        ha.MagazineSheetHandler overlay = controller.magazineSheet;
        if (overlay.isShowing()) {
            WebView webView = (MainContentWebView) overlay.webView;
            if (webView != null) {
                webView.onPause();
            }
        }
        // Runs under the scheduler's monitor, so the timer and the pending flag change together. A
        // pending sync is uploaded at once in the application-wide scope instead of waiting for
        // the cancelled timer.
        synchronized (PlaylistSyncScheduler.INSTANCE) {
            Timer syncTimer = PlaylistSyncScheduler.timer;
            if (syncTimer != null) {
                syncTimer.cancel();
            }
            PlaylistSyncScheduler.timer = null;
            if (PlaylistSyncScheduler.pending) {
                Log.d("playlist_sync_logging", "Executing immediate playlist sync upload.");
                PlaylistSyncScheduler.pending = false;
                Launcher.launch(AppContainer.app().applicationScope, null, null, new PlaylistUploadCoroutine(2, null), 3);
            }
        }
        // FlowUtils.lastReferrerUrl is reset to empty only while isStopped is true.
        if (isStopped) {
            FlowUtils.lastReferrerUrl = "";
        }
        super.onPause();
    }

    /**
     * Only request code 314159265 is handled. With a granted first result, pendingDownloadUrl
     * takes priority over a pending PDF download, and with neither a generic failure toast is
     * shown. A denial or an empty result array clears both pending downloads and shows a
     * permission-denied toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 314159265) {
            if (grantResults.length != 0 && grantResults[0] == 0) {
                String urlForDownload = pendingDownloadUrl;
                if (urlForDownload != null) {
                    pendingDownloadUrl = null;
                    loadUrlWithPurchaseTokens(urlForDownload);
                    return;
                }
                StateHolder pendingRequest = FileDownloadListener.pendingDownload;
                if (pendingRequest != null) {
                    FileDownloadHelper.startPdfDownload(pendingRequest);
                    FileDownloadListener.pendingDownload = null;
                    return;
                }
                Object[] formatArgs = Arrays.copyOf(new Object[0], 0);
                Toast.makeText(this, new ToastMessage(getString(R.string.file_download_failure_misc,
                        Arrays.copyOf(formatArgs, formatArgs.length))), 1).show();
                return;
            }
            pendingDownloadUrl = null;
            FileDownloadListener.pendingDownload = null;
            Object[] failureArgs = Arrays.copyOf(new Object[0], 0);
            Toast.makeText(this, new ToastMessage(getString(R.string.file_download_failure_permission_denied,
                    Arrays.copyOf(failureArgs, failureArgs.length))), 1).show();
        }
    }

    /**
     * Restores what onSaveInstanceState wrote. Keys missing from the bundle leave their fields
     * unchanged, except onboardingPending, which reads as false when absent.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("firstResume")) {
            isFirstResume = savedInstanceState.getBoolean("firstResume");
        }
        if (savedInstanceState.containsKey("isCurrentlyShowingAppRatingDialog")) {
            isShowingAppRatingDialog = savedInstanceState.getBoolean("isCurrentlyShowingAppRatingDialog");
        }
        if (savedInstanceState.containsKey("uniqueIdBackup")) {
            uniqueId = savedInstanceState.getString("uniqueIdBackup");
        }
        boolean containsKey = savedInstanceState.containsKey("isNoConnectionLayoutVisible");
        JalneTorController controller = this.webViewController;
        // A no-connection screen that was visible is shown again, and unless onboarding is active,
        // the active WebView is set to about:blank.
        if (containsKey && savedInstanceState.getBoolean("isNoConnectionLayoutVisible")) {
            View noConnectionLayout = findViewById(R.id.layout_no_connection);
            if (noConnectionLayout != null) {
                noConnectionLayout.setVisibility(View.VISIBLE);
                if (!controller.onboardingActive) {
                    controller.getActiveWebView(this).loadUrl("about:blank");
                }
            }
        }
        String activeWebViewInstanceName = savedInstanceState.getString("activeWebViewInstance");
        if (savedInstanceState.containsKey("referrerUrl")) {
            controller.fallbackReferrer = savedInstanceState.getString("referrerUrl");
        }
        // activeWebViewInstance is only written for slots other than 01, so its absence keeps the
        // default. The stored name must match a WebViewSlot constant, because valueOf throws
        // IllegalArgumentException otherwise.
        if (!TextChecks.isNullOrEmpty(activeWebViewInstanceName)) {
            controller.pendingSlot = WebViewSlot.valueOf(activeWebViewInstanceName);
            Log.d("JalneTorController", "restored webView instance: " + String.valueOf(controller.pendingSlot));
        }
        controller.pendingUrl = savedInstanceState.getString("pendingTargetUrl");
        controller.lastNavigatedUrl = savedInstanceState.getString("pendingTargetUrlIap");
        String lastTopLevelName = savedInstanceState.getString("lastActiveTopLevelWebViewInstance");
        if (!TextChecks.isNullOrEmpty(lastTopLevelName)) {
            controller.lastTopLevelSlot = WebViewSlot.valueOf(lastTopLevelName);
            Log.d("JalneTorController", "restored last active top level webView instance: "
                    + String.valueOf(controller.lastTopLevelSlot));
        }
        controller.onboardingActive = savedInstanceState.getBoolean("onboardingPending");
    }

    /**
     * On the first resume only the magazine sheet attach and the shared steps at the end run.
     * Later resumes also resume the active WebView and check for auto-back and expired top-level
     * slots, unless the no-connection screen is visible; in that case the main content is reloaded
     * instead.
     */
    @Override
    public final void onResume() {
        super.onResume();
        JalneTorController controller = this.webViewController;
        ha.MagazineSheetHandler overlay = controller.magazineSheet;
        overlay.attach(this);
        View noConnectionLayout = findViewById(R.id.layout_no_connection);
        if (noConnectionLayout != null && noConnectionLayout.getVisibility() == View.VISIBLE) {
            AppHelpers.reloadMainContent(this);
        } else if (!isFirstResume) {
            boolean wasDeepLinkPending = this.hasPendingDeepLink;
            controller.getActiveWebView(this).onResume();
            WebViewSlot activeInstance = controller.getActiveSlot(this);
            // If previousSlot equals the active slot, back is performed once; the field is cleared
            // either way.
            WebViewSlot autoBackSlot = controller.previousSlot;
            if (autoBackSlot != null && autoBackSlot == activeInstance) {
                Log.d("JalneTorController", "performing auto-back on resume");
                controller.handleBackPressed(this);
            }
            controller.previousSlot = null;
            // A slot the controller reports as expired is reloaded and marked in the magazine
            // sheet. Otherwise the active slot is shown again, unless onNewIntent has just queued
            // a deep link.
            if (controller.isSessionExpired(activeInstance)) {
                Log.d("JalneTorController",
                        "found top level WebView that was inactive for long time after resume; reloading WebView: "
                        + activeInstance);
                JalneTorController.reloadWebView(controller, this, activeInstance, true, false, 24);
                overlay.markReloaded(activeInstance);
            } else if (!wasDeepLinkPending) {
                controller.showWebViewSlot(this, activeInstance);
            }
            if (overlay.isShowing()) {
                WebView webView = (MainContentWebView) overlay.webView;
                if (webView != null) {
                    webView.onResume();
                }
            }
        }
        // Runs on every resume: artwork refresh, a background task, a forced banner update, then
        // the first-resume and deep-link flags are cleared before ResumeCoroutine starts.
        onHostRefresh();
        Launcher.launch(AppContainer.app().applicationScope, null, null, new BackgroundTask(2, null, 7), 3);
        showBanner(AnimationType.NO_ANIMATION, true, null);
        isFirstResume = false;
        this.hasPendingDeepLink = false;
        Launcher.launch(x0_2.d(this), null, null, new ResumeCoroutine(this, null), 3);
    }

    /**
     * Writes the keys that onRestoreInstanceState and onCreate read back, plus the lower-level
     * WebView state or its URL.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstResume", isFirstResume);
        outState.putBoolean("isCurrentlyShowingAppRatingDialog", isShowingAppRatingDialog);
        outState.putString("uniqueIdBackup", uniqueId);
        View view = findViewById(R.id.layout_no_connection);
        outState.putBoolean("isNoConnectionLayoutVisible", view != null && view.getVisibility() == View.VISIBLE);
        JalneTorController controller = this.webViewController;
        Bundle bundle = new Bundle();
        WebViewSlot lowerLevelInstance = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
        controller.getWebView(this, lowerLevelInstance).saveState(bundle);
        // Measures the lower-level WebView state by writing it into a Parcel that is always
        // recycled. Under 350000 bytes the state is saved; otherwise only the current URL goes
        // under saveStateUrlFallback, which onCreate reloads. Example: a 400000-byte history is
        // dropped and the page reloads from its URL.
        Parcel bundleCheckParcel = Parcel.obtain();
        int bundleDataSize;
        try {
            bundleCheckParcel.writeBundle(bundle);
            bundleDataSize = bundleCheckParcel.dataSize();
        } finally {
            bundleCheckParcel.recycle();
        }
        if (bundleDataSize < 350000) {
            outState.putBundle("lowerWebViewState", bundle);
        } else {
            outState.putString("saveStateUrlFallback", controller.getWebView(this, lowerLevelInstance).getUrl());
        }
        // The referrer falls back from FlowUtils.lastReferrerUrl to the controller's restored
        // value and then to an empty string, so the key is always written.
        String referrerUrl = FlowUtils.lastReferrerUrl;
        if (referrerUrl == null) {
            referrerUrl = controller.fallbackReferrer;
            if (referrerUrl == null) {
                referrerUrl = "";
            }
        }
        outState.putString("referrerUrl", referrerUrl);
        WebViewSlot activeWebViewInstance = controller.getActiveSlot(this);
        // Slot 01 is the default, so it is left out and onRestoreInstanceState keeps the default.
        if (activeWebViewInstance != WebViewSlot.TOP_LEVEL_WEB_VIEW_01) {
            outState.putString("activeWebViewInstance", activeWebViewInstance.name());
        }
        WebViewSlot lastActiveTopLevelWebViewInstance = controller.lastTopLevelSlot;
        if (lastActiveTopLevelWebViewInstance != null) {
            outState.putString("lastActiveTopLevelWebViewInstance", lastActiveTopLevelWebViewInstance.name());
        }
        if (!TextChecks.isNullOrEmpty(controller.pendingUrl)) {
            outState.putString("pendingTargetUrl", controller.pendingUrl);
        }
        if (!TextChecks.isNullOrEmpty(controller.lastNavigatedUrl)) {
            outState.putString("pendingTargetUrlIap", controller.lastNavigatedUrl);
        }
        outState.putBoolean("onboardingPending", controller.onboardingActive);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AudioUiHelper.onHostStarted(this);
    }

    /**
     * Clears isStopped, hides the player UI, notifies the audio helper, and hides the podcast
     * onboarding overlay whenever the activity leaves the screen.
     */
    @Override
    public final void onStop() {
        isStopped = false;
        AudioUiHelper.hidePlayerUi(this);
        AudioUiHelper.onHostStopped(this);
        View podcastOnboardingView = findViewById(R.id.podcast_onboarding_view);
        if (podcastOnboardingView != null) {
            podcastOnboardingView.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    public final void onHostMessage(TrackPosition message) {
        AudioUiHelper.showMessage(this, message);
    }

    /**
     * Appends every stored purchase token as one comma-separated query parameter joined with &, so
     * the URL is expected to already have a query. Example: tokens t1 and t2 add the parameter
     * with value t1,t2; with no purchases the URL is unchanged. pendingUrl is set to the home URL
     * before the lower-level slot opens the result.
     */
    public final void loadUrlWithPurchaseTokens(String downloadUrl) {
        List purchases = PurchaseListHolder.instance.getPurchases();
        if (purchases != null) {
            ArrayList purchaseList = (ArrayList) purchases;
            if (!purchaseList.isEmpty()) {
                StringBuilder tokenBuilder = new StringBuilder("&plenigoToken=");
                int size = purchaseList.size();
                for (int index = 0; index < size; index++) {
                    tokenBuilder.append(((IapPurchase) purchaseList.get(index)).plenigoToken);
                    if (index < purchaseList.size() - 1) {
                        tokenBuilder.append(",");
                    }
                }
                downloadUrl = downloadUrl + tokenBuilder;
            }
        }
        webViewController.pendingUrl = UrlUtils.homeUrl();
        JalneTorController.toggleWebView(webViewController, this, WebViewSlot.LOWER_LEVEL_WEB_VIEW, downloadUrl, false,
                false, false, 56);
    }

    @Override
    public final void onDataUrl(String url) {
        AudioUiHelper.openDataUrl(url, this);
    }

    /**
     * Posts AddBookmark or DeleteBookmark to the page bridge for the current document. With
     * forceAdd it always adds; otherwise it deletes only when stateLiveData holds true, so a null
     * or false state adds.
     */
    public final void toggleBookmark(boolean forceAdd) {
        ActivityProviderSupplier factoryProducer = new ActivityProviderSupplier(this, 9);
        AutoLoadCallback viewModelLazy = new AutoLoadCallback(ClassRefs.of(WebViewStateViewModel.class),
                new ActivityProviderSupplier(this, 10), factoryProducer, new ActivityProviderSupplier(this, 11));
        ArticleConfig documentData = (ArticleConfig) ((WebViewStateViewModel) viewModelLazy.getValue()).urlsLiveData.getValue();
        String collection = null;
        String documentId = documentData != null ? documentData.documentId : null;
        ArticleConfig documentData2 = (ArticleConfig) ((WebViewStateViewModel) viewModelLazy.getValue()).urlsLiveData.getValue();
        if (documentData2 != null) {
            collection = documentData2.collection;
        }
        boolean isBookmarked;
        if (!forceAdd && ((WebViewStateViewModel) viewModelLazy.getValue()).stateLiveData.getValue() != null) {
            isBookmarked = (Boolean) ((WebViewStateViewModel) viewModelLazy.getValue()).stateLiveData.getValue();
        } else {
            isBookmarked = false;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", isBookmarked ? "DeleteBookmark" : "AddBookmark");
            jSONObject.put("documentId", documentId);
            jSONObject.put("collection", collection);
        } catch (JSONException e) {
            LogHelpers.logError("error composing bookmark status payload: ", e.getMessage(), "JavascriptCalls");
        }
        String jsCommand = jSONObject.toString();
        // escape for use inside a single-quoted JavaScript string literal
        jsCommand = jsCommand.replace("\\", "\\\\").replace("'", "\\'");
        // Uses the same escaping and bridge call as the playlist and gift actions.
        webViewController.getActiveWebView(this)
                .loadUrl("javascript:window.navigator.webBridge.sendMessage('%1s')".replace("%1s", jsCommand));
    }

    @Override
    public final void onHostError(TrackState command) {
        AudioUiHelper.handleCommand(this, command);
    }

    /**
     * Removes a previous font-size dialog in the same transaction, so only one exists. The
     * transaction joins the back stack, so back dismisses the dialog by popping it; if the back
     * stack is not allowed, illegalState is raised instead.
     */
    public final void showFontSizeDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment existingDialog = getSupportFragmentManager().findFragmentByTag("FontSizeDialogFragment");
        if (existingDialog != null) {
            transaction.remove(existingDialog);
        }
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack(null);
            DialogFragment fragment = new FontSizeDialogFragment();
            fragment.show(transaction, "FontSizeDialogFragment");
            return;
        }
        Failures.illegalState("This FragmentTransaction is not allowed to be added to the back stack.");
    }

    /**
     * Ignored for slots that are not visible. Otherwise it resets navigation state, runs home-page
     * or other-page work, and picks top and bottom fragments from the URL's content type and the
     * deep-link flag. It then updates or replaces those fragments, pins the bottom bar, and
     * finally consumes one pending item.
     */
    public final void updateNavigationFragments(String currentUrl, WebViewSlot webViewInstance, boolean isFromDeepLink) {
        JalneTorController controller = this.webViewController;
        if (!controller.isSlotVisible(this, webViewInstance)) {
            Log.d("MainContentActivity", "updateNavigationFragments called from inactive webView " + webViewInstance
                    + "; ignoring");
            return;
        }
        CoroutineScopeHolder job = this.navigationJob;
        if (job != null) {
            job.cancel(null);
        }
        this.navigationJob = null;
        isStopped = false;
        BackCallback backCallback = this.backPressCallback;
        if (backCallback != null) {
            backCallback.setEnabled(true);
        }
        // A developer override version code is compared with the installed one. A positive
        // override that differs shows a toast with both numbers, for example override 100 with
        // installed 98; 0 disables the check.
        int devVersionCode = PushPreferences.getPreferences().getInt("dev_version_code_287543446", 0);
        Context context = AppContainer.app();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelpers.logError("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
            packageInfo = null;
        }
        int versionCode;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        } else {
            versionCode = 0;
        }
        if (devVersionCode > 0 && devVersionCode != versionCode) {
            Object[] formatArgs = Arrays.copyOf(new Object[]{Integer.valueOf(devVersionCode),
                    Integer.valueOf(versionCode)}, 2);
            String appliedDevVersionLabel = getString(R.string.dev_settings_version_code_toast,
                    Arrays.copyOf(formatArgs, formatArgs.length));
            Toast.makeText(this, new ToastMessage(appliedDevVersionLabel), 1).show();
        }
        // The home page is recognised by comparing the URL, query removed, with the home URL.
        if (Objects.equals(UrlUtils.stripQuery(currentUrl), UrlUtils.homeUrl())) {
            Log.d("MainContentActivity", "onHomePageActive");
            Launcher.launch(x0_2.d(this), null, null, new HomePageCoroutine(this, null), 3);
            ChangelogState changelogState = AppContainer.app().changelogState;
            // The changelog dialog is built only while changelogState is pending, and the flag is
            // cleared right after showing, so it appears once.
            if (changelogState.isPending) {
                String changelogVersion = changelogState.version;
                OverlayController changelog = new OverlayController(18);
                changelog.first = changelogVersion;
                changelog.second = ListMode.NONE;
                WebView webView = new WebView(this);
                webView.setBackgroundColor(c5_2.v(webView, R.attr.colorBrightBackground));
                changelog.third = new StringBuffer();
                try {
                    InputStream inputStream = getResources().openRawResource(R.raw.changelog);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = bufferedReader.readLine();
                    String whatsNewLine = getString(R.string.changelog_whats_new_line);
                    // skips the sections up to the already known version
                    boolean skipSection = false;
                    // Line format: $ starts a section. The section whose version equals the stored
                    // one starts skipping, and $ END_OF_CHANGE_LOG ends it. In emitted sections,
                    // %, _ and ! lines become title, subtitle-plus-whats-new and free-text divs, #
                    // and * lines become ordered or unordered list items, and other lines are
                    // copied as they are.
                    while (line != null) {
                        String trimmedLine = line.trim();
                        // Example: with stored version 4.9, lines under $ 5.0 are emitted, and
                        // everything from $ 4.9 up to $ END_OF_CHANGE_LOG is skipped. A $ line for
                        // any other version leaves skipping as it was, and every $ line closes an
                        // open list.
                        if (trimmedLine.startsWith("$")) {
                            changelog.closeList();
                            String sectionVersion = trimmedLine.substring(1).trim();
                            if (Objects.equals((String) changelog.first, sectionVersion)) {
                                skipSection = true;
                            } else if (Objects.equals(sectionVersion, "END_OF_CHANGE_LOG")) {
                                skipSection = false;
                            }
                        } else if (!skipSection) {
                            if (trimmedLine.startsWith("%")) {
                                changelog.closeList();
                                StringBuffer buffer = (StringBuffer) changelog.third;
                                buffer.append("<div class='title'>" + trimmedLine.substring(1).trim() + "</div>\n");
                            } else if (trimmedLine.startsWith("_")) {
                                changelog.closeList();
                                StringBuffer buffer = (StringBuffer) changelog.third;
                                buffer.append("<div class='subtitle'>" + trimmedLine.substring(1).trim() + "</div>\n");
                                StringBuffer buffer2 = (StringBuffer) changelog.third;
                                buffer2.append("<div class='whats-new-text'>" + whatsNewLine + "</div>");
                            } else if (trimmedLine.startsWith("!")) {
                                changelog.closeList();
                                StringBuffer buffer = (StringBuffer) changelog.third;
                                buffer.append("<div class='freetext'>" + trimmedLine.substring(1).trim() + "</div>\n");
                            } else if (trimmedLine.startsWith("#")) {
                                changelog.openList(ListMode.ORDERED);
                                StringBuffer buffer = (StringBuffer) changelog.third;
                                buffer.append("<li>" + trimmedLine.substring(1).trim() + "</li>\n");
                            } else if (trimmedLine.startsWith("*")) {
                                changelog.openList(ListMode.UNORDERED);
                                StringBuffer buffer = (StringBuffer) changelog.third;
                                buffer.append("<li>" + trimmedLine.substring(1).trim() + "</li>\n");
                            } else {
                                changelog.closeList();
                                StringBuffer buffer = (StringBuffer) changelog.third;
                                buffer.append(trimmedLine + "\n");
                            }
                        }
                        line = bufferedReader.readLine();
                    }
                    changelog.closeList();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                StringBuffer changelogBuffer = (StringBuffer) changelog.third;
                String changelogHtml = changelogBuffer.toString();
                webView.loadDataWithBaseURL(null, changelogHtml, "text/html", "UTF-8", null);
                DarkMode.apply(webView, AppContainer.app());
                DialogBuilder dialogBuilder = new DialogBuilder(this);
                ((AlertParams) dialogBuilder.params).cancelable = false;
                dialogBuilder.setPositiveButtonText(getResources().getString(R.string.changelog_ok_button),
                        new DismissListener(3));
                AlertDialogWindow alertDialog = dialogBuilder.create();
                // The WebView becomes the dialog's custom view, with no side or bottom spacing and
                // a top spacing equal to the toolbar title text-size dimension in pixels.
                int titlePadding = getResources().getDimensionPixelSize(R.dimen.abc_text_size_title_material_toolbar);
                AlertController alertController = alertDialog.controller;
                alertController.view = webView;
                alertController.viewSpacingSpecified = true;
                alertController.viewSpacingLeft = 0;
                alertController.viewSpacingTop = titlePadding;
                alertController.viewSpacingRight = 0;
                alertController.viewSpacingBottom = 0;
                AppHelpers.styleAlertDialog(alertDialog);
                changelogState.isPending = false;
            }
            // The SHOW_DIALOG throttle lets repeated home-page activations in quick succession
            // start this coroutine only once.
            if (ClickThrottle.tryAcquire(EventType.SHOW_DIALOG)) {
                Launcher.launch(x0_2.d(this), null, null, new ActivityCoroutine(this, null, 1), 3);
            }
            // Then link-account dialogs and the rating coroutine, flagged as home page, follow.
            Launcher.launch(x0_2.d(this), null, null, new androidx.lifecycle.m0_2(this, null, 21), 3);
            showLinkAccountResult();
            Launcher.launch(x0_2.d(this), null, null, new RatingCoroutine(this, true, null), 3);
        } else {
            // The first report of the page just opened from a deep link skips this work.
            // pendingDeepLinkUrl is cleared either way, so a later visit to the same URL runs it.
            boolean isPendingDeepLink = Objects.equals(pendingDeepLinkUrl, currentUrl);
            pendingDeepLinkUrl = null;
            if (!isPendingDeepLink) {
                Log.d("MainContentActivity", "onNonHomePageActive");
                isShowingAppRatingDialog = false;
                showLinkAccountResult();
                Launcher.launch(x0_2.d(this), null, null, new RatingCoroutine(this, false, null), 3);
                // Periodic cleanup work: auto images every 24 hours and the image cache every 7
                // days, each under its own unique work name.
                PeriodicRequest cleanupAutoImages = (PeriodicRequest) ((PeriodicRequestBuilder) new PeriodicRequestBuilder(
                        CleanupAutoImagesWorker.class, 24L, TimeUnit.HOURS).configured()).build();
                WorkScheduler.getInstance(AppContainer.app())
                        .enqueueUniquePeriodicWork("cleanup_auto_images_work", cleanupAutoImages);
                PeriodicRequest cleanupGlideCache = (PeriodicRequest) ((PeriodicRequestBuilder) new PeriodicRequestBuilder(
                        CleanupGlideCacheWorker.class, 7L, TimeUnit.DAYS).configured()).build();
                WorkScheduler.getInstance(AppContainer.app())
                        .enqueueUniquePeriodicWork("cleanup_glide_cache_work", cleanupGlideCache);
                Launcher.launch(x0_2.d(this), null, null, new NonHomePageCoroutine(this, null), 3);
                Launcher.launch(x0_2.d(this), null, null, new OutdatedPublicationsScheduler(this, null), 3);
            }
        }
        FragmentNavigator navigator = this.fragmentNavigator;
        // Overlays are closed on every page change before the toolbars are chosen.
        FragmentNavigator.closeOverlays(this);
        EdgeToEdgeHelper registry = this.layoutRegistry;
        ContentType contentType = UrlUtils.contentTypeOf(currentUrl, webViewInstance.isTopLevel);
        BottomNavFragmentType bottomNavigationBar = BottomNavFragmentType.BOTTOM_NAVIGATION_BAR;
        BottomNavFragmentType noBottomNavFragment = BottomNavFragmentType.NO_BOTTOM_NAV_FRAGMENT;
        BottomNavFragmentType bottomToolBar = BottomNavFragmentType.BOTTOM_TOOL_BAR;
        TopNavFragmentType defaultTopToolBar = TopNavFragmentType.DEFAULT_TOP_TOOL_BAR;
        TopNavFragmentType noTopNavFragment = TopNavFragmentType.NO_TOP_NAV_FRAGMENT;
        NavigationConfig config;
        // Toolbars are chosen by content type ordinal. 0–1: default top bar, bottom navigation
        // bar. 2: customer-management bars. 3 and 5: default top bar, bottom tool bar. 4: same,
        // never scrolling. 6–7: no bars. In cases 0–5 a deep link drops the top bar and its
        // scrolling; in 0–1 it also swaps in the bottom tool bar.
        switch (contentType.ordinal()) {
            case 0:
            case 1:
                config = new NavigationConfig(isFromDeepLink ? noTopNavFragment : defaultTopToolBar, !isFromDeepLink,
                        isFromDeepLink ? bottomToolBar : bottomNavigationBar);
                break;
            case 2:
                config = new NavigationConfig(isFromDeepLink ? noTopNavFragment
                        : TopNavFragmentType.CUSTOMER_MANAGEMENT_TOP_TOOL_BAR, !isFromDeepLink,
                        BottomNavFragmentType.CUSTOMER_MANAGEMENT_BOTTOM_TOOL_BAR);
                break;
            case 3:
            case 5:
                config = new NavigationConfig(isFromDeepLink ? noTopNavFragment : defaultTopToolBar, !isFromDeepLink,
                        bottomToolBar);
                break;
            case 4:
                config = new NavigationConfig(isFromDeepLink ? noTopNavFragment : defaultTopToolBar, false,
                        bottomToolBar);
                break;
            case 6:
            case 7:
                config = new NavigationConfig(noTopNavFragment, false, noBottomNavFragment);
                break;
            default:
                WhenBranches.noMatch();
                return;
        }
        TopNavFragmentType topType = config.topType;
        BottomNavFragmentType bottomType = config.bottomType;
        boolean isTopScrolling = config.isTopScrolling;
        Log.d("NavigationFragmentsCtrl", "updateNavigationFragments for url " + currentUrl + ": contentType == "
                + String.valueOf(contentType) + " | topNavFragmentType == " + String.valueOf(topType)
                + " | bottomNavFragmentType == " + String.valueOf(bottomType) + " | isTopNavFragmentScrolling == "
                + isTopScrolling + " | isBottomNavFragmentScrolling == false");
        // Both fragments get the URL; the bottom one also gets the active nav index and a false
        // sliding flag.
        Bundle topNavFragmentPayload = y3_2.f(new CommandPayload("contentUrlTopFragment", currentUrl));
        CommandPayload contentUrlBottomPayload = new CommandPayload("contentUrlBottomFragment", currentUrl);
        int slotOrdinal = webViewInstance.ordinal();
        int activeNavIndex;
        // Slot ordinals 1 to 4 give the bottom-bar index of the same number, and any other slot
        // gives 0. Example: a slot with ordinal 3 highlights index 3.
        if (slotOrdinal == 1) {
            activeNavIndex = 1;
        } else if (slotOrdinal == 2) {
            activeNavIndex = 2;
        } else if (slotOrdinal == 3) {
            activeNavIndex = 3;
        } else if (slotOrdinal == 4) {
            activeNavIndex = 4;
        } else {
            activeNavIndex = 0;
        }
        CommandPayload activeNavIndexPayload = new CommandPayload("activeNavIndexBottomFragment",
                Integer.valueOf(activeNavIndex));
        Bundle bottomNavFragmentPayload = y3_2.f(contentUrlBottomPayload, activeNavIndexPayload,
                new CommandPayload("isSlatedForSlidingBottomFragment", Boolean.FALSE));
        // An unchanged top fragment only receives the new payload as a fragment result. For a
        // changing one, the stored result is cleared so the new fragment does not pick up stale
        // data, then the fragment is replaced or removed.
        if (FragmentNavigator.isTopFragment(this, topType)) {
            Log.d("NavigationFragmentsCtrl", "top navigation fragment is staying the same");
            getSupportFragmentManager().setFragmentResult("resultKeyTopFragment", topNavFragmentPayload);
        } else {
            Log.d("NavigationFragmentsCtrl", "top navigation fragment is changing");
            getSupportFragmentManager().clearFragmentResult("resultKeyTopFragment");
            int topOrdinal = topType.ordinal();
            if (topOrdinal == 0) {
                FragmentNavigator.removeFragment(this, R.id.top_nav_fragment_container);
            } else if (topOrdinal == 1) {
                FragmentNavigator.replaceFragment(this, new TopToolBarFragment(), topNavFragmentPayload,
                        R.id.top_nav_fragment_container);
            } else if (topOrdinal == 2) {
                FragmentNavigator.replaceFragment(this, new CustomerManagementTopToolBarFragment(), topNavFragmentPayload,
                        R.id.top_nav_fragment_container);
            } else {
                WhenBranches.noMatch();
                return;
            }
        }
        // Scrolling is enforced only when a top bar exists and the chosen config allows it.
        navigator.setScrollEnforced(this, isTopScrolling && topType != noTopNavFragment);
        Fragment previousBottomFragment = getSupportFragmentManager()
                .findFragmentById(R.id.bottom_nav_fragment_container);
        Log.d("NavigationFragmentsCtrl", "previous bottom nav fragment: " + previousBottomFragment);
        boolean isBottomStayingSame;
        // Decides whether the container already holds the wanted fragment, added. For no bottom
        // fragment, an empty or detached container counts as unchanged. The tool bar case excludes
        // the customer-management bar, so that one is not taken for a plain tool bar.
        switch (bottomType.ordinal()) {
            case 0:
                isBottomStayingSame = previousBottomFragment == null || !previousBottomFragment.isAdded();
                break;
            case 1:
                isBottomStayingSame = previousBottomFragment instanceof BottomNavigationBarFragment
                        && ((BottomNavigationBarFragment) previousBottomFragment).isAdded();
                break;
            case 2:
                isBottomStayingSame = previousBottomFragment instanceof BottomToolBarFragment
                        && !(previousBottomFragment instanceof CustomerManagementBottomToolBarFragment)
                        && ((BottomToolBarFragment) previousBottomFragment).isAdded();
                break;
            case 3:
                isBottomStayingSame = previousBottomFragment instanceof CustomerManagementBottomToolBarFragment
                        && ((CustomerManagementBottomToolBarFragment) previousBottomFragment).isAdded();
                break;
            default:
                WhenBranches.noMatch();
                return;
        }
        if (!isBottomStayingSame) {
            Log.d("NavigationFragmentsCtrl", "bottom navigation fragment is changing");
            getSupportFragmentManager().clearFragmentResult("resultKeyBottomFragment");
            switch (bottomType.ordinal()) {
                case 0:
                    FragmentNavigator.removeFragment(this, R.id.bottom_nav_fragment_container);
                    // After the bottom bar is removed, a height of 0 is reported through
                    // onFragmentResult, which applies its URL check to this call as well.
                    onFragmentResult(NavigationEventType.HANDLE_BOTTOM_UI_HEIGHT_PX, 0, null, currentUrl);
                    break;
                case 1:
                    FragmentNavigator.replaceFragment(this, new BottomNavigationBarFragment(), bottomNavFragmentPayload,
                            R.id.bottom_nav_fragment_container);
                    break;
                case 2:
                    FragmentNavigator.replaceFragment(this, new BottomToolBarFragment(), bottomNavFragmentPayload,
                            R.id.bottom_nav_fragment_container);
                    break;
                case 3:
                    FragmentNavigator.replaceFragment(this, new CustomerManagementBottomToolBarFragment(),
                            bottomNavFragmentPayload, R.id.bottom_nav_fragment_container);
                    break;
                default:
                    WhenBranches.noMatch();
                    return;
            }
        } else {
            Log.d("NavigationFragmentsCtrl",
                    "bottom navigation fragment is staying the same: resultKeyBottomFragment, " + bottomNavFragmentPayload);
            getSupportFragmentManager().setFragmentResult("resultKeyBottomFragment", bottomNavFragmentPayload);
        }
        // Slides the bottom container fully in through its hide-on-scroll behavior, then removes
        // the behavior, so scrolling no longer hides it.
        View bottomNavFragmentContainer = (FragmentContainerView) findViewById(R.id.bottom_nav_fragment_container);
        ViewGroup.LayoutParams layoutParams = bottomNavFragmentContainer.getLayoutParams();
        CoordinatorLayout.LayoutParams containerParams = (CoordinatorLayout.LayoutParams) layoutParams;
        HideBottomViewOnScrollBehavior scrollBehavior = (HideBottomViewOnScrollBehavior) containerParams.getBehavior();
        if (scrollBehavior != null) {
            scrollBehavior.slideUp(bottomNavFragmentContainer);
        }
        containerParams.setBehavior(null);
        // API 35 only. The app bar outline provider is cached whenever it is non-null, so it can
        // be put back after being removed for pages without a top bar. The bottom scrim color
        // follows whether a bottom bar is shown.
        if (Build.VERSION.SDK_INT >= 35) {
            View appBar = findViewById(R.id.app_bar);
            if (appBar.getOutlineProvider() != null) {
                registry.outlineProvider = appBar.getOutlineProvider();
            }
            if (topType == noTopNavFragment) {
                appBar.setOutlineProvider(null);
            } else {
                appBar.setOutlineProvider(registry.outlineProvider);
            }
            appBar.invalidateOutline();
            View bottomScrim = findViewById(R.id.bottom_scrim);
            if (bottomType == noBottomNavFragment) {
                bottomScrim.setBackgroundColor(c5_2.v(bottomScrim, R.attr.colorInvariantDarkBackground));
            } else {
                bottomScrim.setBackgroundColor(c5_2.v(bottomScrim, R.attr.colorBottomNavigationBackground));
            }
        }
        // One pending item is consumed per call, in this order: restored slot, parked deep link,
        // launch target slot.
        WebViewSlot pendingSlot = controller.pendingSlot;
        if (pendingSlot != null) {
            Log.d("JalneTorController", "found pending WebViewInstance; handling now: " + pendingSlot);
            WebViewSlot pendingInstance = controller.pendingSlot;
            String pendingUrl = controller.getWebView(this, pendingInstance).getUrl();
            // A restored slot whose WebView has no URL, or only about:blank, falls back to slot
            // 01.
            WebViewSlot targetSlot = pendingUrl == null || pendingUrl.length() == 0 || pendingUrl.equals("about:blank")
                    ? WebViewSlot.TOP_LEVEL_WEB_VIEW_01 : pendingInstance;
            controller.pendingSlot = null;
            JalneTorController.toggleWebView(controller, this, targetSlot, null, false, false, false, 60);
        } else if (!TextChecks.isNullOrEmpty(controller.initialUrl)) {
            LogHelpers.logDebug("found pending deep link url; handling now: ", controller.initialUrl,
                    "JalneTorController");
            String deepLinkUrlPending = controller.initialUrl;
            controller.initialUrl = null;
            boolean isOnboardingUrl;
            if (deepLinkUrlPending != null) {
                if (UrlUtils.onboardingUrl == null) {
                    String homeUrl = UrlUtils.homeUrl();
                    UrlUtils.onboardingUrl = StringHelpers.remoteUrl("onboarding_relative_url", homeUrl);
                }
                isOnboardingUrl = deepLinkUrlPending.startsWith(UrlUtils.onboardingUrl);
            } else {
                isOnboardingUrl = false;
            }
            // onboardingActive follows whether the parked URL starts with the onboarding URL;
            // onShown reads this flag and onSaveInstanceState stores it.
            controller.onboardingActive = isOnboardingUrl;
            JalneTorController.toggleWebView(controller, this, WebViewSlot.LOWER_LEVEL_WEB_VIEW, deepLinkUrlPending,
                    false, false, true, 24);
        } else {
            WebViewSlot pendingTargetSlot = controller.defaultSlot;
            // A launch target that is not top-level stays in defaultSlot and is not opened here.
            if (pendingTargetSlot != null && pendingTargetSlot.isTopLevel) {
                Log.d("JalneTorController", "found pending target WebViewInstance; handling now: " + pendingTargetSlot);
                WebViewSlot targetSlot = controller.defaultSlot;
                controller.defaultSlot = null;
                JalneTorController.toggleWebView(controller, this, targetSlot, null, false, false, false, 60);
            }
        }
    }

    @Override
    public final void onWidgetRefresh() {
        AudioUiHelper.onPlayerExpanded(this);
    }

    @Override
    public final void onNetworkLost() {
        AudioUiHelper.onPlayerCollapsed(this);
    }

    @Override
    public final void onNetworkRestored() {
        AudioUiHelper.onPlayerClosed(this);
    }

    /**
     * Makes the same attach call as onHostAttached.
     */
    @Override
    public final void onHostStop() {
        AudioUiHelper.attachHost(this);
    }

    /**
     * Drops the reference to the dismissed audio sheet before notifying the helper, so onHostItem
     * and onHostRefresh no longer reach it.
     */
    @Override
    public final void onUpdateScheduled() {
        getItemSource().sheet = null;
        AudioUiHelper.onBottomSheetDismissed(this);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and checks nothing. The compiler infers T as
        // RuntimeException at the call site, so any Throwable, checked or not, is thrown from a
        // method that declares none.
        throw (T) thrown;
    }
}
