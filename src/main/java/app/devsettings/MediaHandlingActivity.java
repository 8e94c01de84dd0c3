/*
 * Forms the shared base for activities that host the floating audio player, its player and
 * playlist sheets, banners and publication downloads. Most callbacks simply forward this activity
 * to a static AudioPlaybackControl method. playerState, one AudioController per activity, holds
 * the shared state: the service messenger, the bound flag, both sheets and the animators. onStart
 * binds to a running audio service and onStop unbinds it. onResume refreshes artwork and re-shows
 * the banner, and onDestroy cancels the animators and background tasks before the superclass runs.
 * At most one banner task, one navigation task and one timer are tracked at a time; starting a new
 * one first cancels the old one.
 */
package app.devsettings;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.x0_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;
import de.tordevo.android.app.spon.offline_library.PublicationDownloadWorker;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.UUID;

import app.audio.handler.ArtworkCache;
import app.audio.handler.EpisodeData;
import app.audio.handler.PlaybackSpeed;
import app.audio.sync.AudioController;
import app.audio.sync.AudioSettings;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;
import app.audio.sync.TrackState;
import app.banner.AnimationType;
import app.banner.BannerAction;
import app.banner.BannerListener;
import app.banner.BannerManager;
import app.container.AppContainer;
import tasks.BackgroundTask;
import app.playlistsync.PlaylistSyncScheduler;
import app.ui.AudioPlaybackControl;
import app.ui.ClickThrottle;
import app.ui.EventType;
import app.widget.large.TimerAction;
import widget.callback.FeedDataCallback;
import widget.callback.ItemSourceProvider;
import widget.callback.WidgetHost;
import widget.callback.WidgetUpdateListener;

public abstract class MediaHandlingActivity extends BaseActivity implements WidgetHost, WidgetUpdateListener, ItemSourceProvider, FeedDataCallback, BannerListener {
    /**
     * A random UUID string created lazily by getId and carried through onSaveInstanceState under
     * uniqueIdBackup, so a recreated activity keeps the same id.
     */
    public String uniqueId;
    /**
     * The most recent banner task. showBanner and onDestroy cancel it.
     */
    public BannerRefreshTask bannerTask;
    /**
     * The most recent NavigationAsyncTask started by handleAction. The next handleAction call and
     * onDestroy cancel it.
     */
    public NavigationAsyncTask refreshTask;
    /**
     * The pending delayed TimerAction from setStarRating. setStarRating, handleAction and onPause
     * each cancel it and set it to null.
     */
    public Timer timer;
    /**
     * Shared audio state read and written by the callbacks below. getItemSource returns this same
     * object.
     */
    public final AudioController playerState = new AudioController();

    @Override
    public final void onHostAttached() {
        AudioPlaybackControl.requestAudioPlayState(this);
    }

    @Override
    public final void showBanner(AnimationType animationType, boolean forceRefresh, String str) {
        BannerRefreshTask bannerRefreshTask = this.bannerTask;
        // The previous task is cancelled, with interruption allowed, before its replacement is
        // stored, so at most one banner task is tracked.
        if (bannerRefreshTask != null) {
            bannerRefreshTask.cancel(true);
        }
        BannerRefreshTask bannerRefreshTask2 = new BannerRefreshTask(this, animationType, forceRefresh, str);
        this.bannerTask = bannerRefreshTask2;
        // THREAD_POOL_EXECUTOR lets the banner work run in parallel with other AsyncTasks instead
        // of waiting in the default serial queue.
        bannerRefreshTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onHostItem(PlaybackSpeed playbackSpeed) {
        AudioBottomSheetDialog sheetDialog = this.playerState.sheet;
        // A speed change is applied only while the player sheet exists. Without the sheet, the
        // value is dropped here.
        if (sheetDialog != null) {
            sheetDialog.applySpeed(playbackSpeed);
        }
    }

    @Override
    public final void onHostPause() {
        AudioPlaybackControl.clearAudioUi(this);
    }

    @Override
    public final void openLink(String text, String feedUrl) {
        LinkedHashMap throttleState = ClickThrottle.lastClickTimes;
        // The request goes ahead only when ClickThrottle accepts DOWNLOAD_PUBLICATION. An accepted
        // request queues PublicationDownloadWorker with the link under download_url and the feed
        // under meta_url.
        if (ClickThrottle.tryAcquire(EventType.DOWNLOAD_PUBLICATION)) {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("download_url", text);
            linkedHashMap.put("meta_url", feedUrl);
            b3.j0 builder = new b3.a0_2(PublicationDownloadWorker.class);
            b3.i_2 data = new b3.i_2(linkedHashMap);
            s8.m_2.w(data);
            ((j3.n_2) builder.c).e = data;
            b3.b0_2 workRequest = (b3.b0_2) ((b3.a0_2) builder.g()).b();
            MainApplication mainApplication = MainApplication.instance;
            // Queued as unique work so repeated downloads are chained behind each other.
            c3.y_2.e(AppContainer.getApp()).c("publication_download_work", b3.m_2.APPEND_OR_REPLACE, workRequest);
        }
    }

    @Override
    public final void setStarRating(int seconds) {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
        Timer timer2 = new Timer();
        this.timer = timer2;
        // Any earlier timer is cancelled first, so only the latest delay fires. The delay is
        // computed in long: 5 seconds becomes 5000 ms. Int arithmetic would wrap for values above
        // 2147483 seconds.
        timer2.schedule(new TimerAction(this, 1), seconds * 1000L);
    }

    @Override
    public final void onHostStop() {
        AudioPlaybackControl.registerClientWithService(this);
    }

    @Override
    public final AudioController getItemSource() {
        return this.playerState;
    }

    @Override
    public final void onHostResume() {
        AudioPlaybackControl.unbindAudioService(this);
    }

    @Override
    public final void onHostDestroy() {
        AudioPlaybackControl.unregisterClientFromService(this);
    }

    @Override
    public final void onFeedFinished() {
        AudioPlaybackControl.requestCurrentIsPreparingState(this);
    }

    @Override
    public final void onDataItem(EpisodeData audioEntry) {
        LinkedHashMap throttleState = ClickThrottle.lastClickTimes;
        // Playback starts only when ClickThrottle.tryAcquire accepts the AUDIO event type.
        if (ClickThrottle.tryAcquire(EventType.AUDIO)) {
            AudioPlaybackControl.startAudio(this, audioEntry, true);
        }
    }

    @Override
    public final void onHostConfig(Playlist playlist) {
        AudioPlaybackControl.updateAudioItem(this, playlist);
    }

    @Override
    public final void onDataRefresh() {
        AudioPlaybackControl.requestCurrentPosition(this);
    }

    @Override
    public final void onWidgetRefresh() {
        AudioPlaybackControl.pauseAudio(this);
    }

    @Override
    public final void onFeedStarted() {
        AudioPlaybackControl.resumeAudio(this);
    }

    @Override
    public final void dismiss() {
        // A new playlist sheet is created on every call and stored in playerState.playlistSheet,
        // where PendingWorkType handling looks for it to reload the list. The sheet holds only a
        // weak reference back to this activity.
        AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = new AudioPlaylistBottomSheetDialog();
        audioPlaylistBottomSheetDialog.playlistListener = new WeakReference<>(this);
        this.playerState.playlistSheet = audioPlaylistBottomSheetDialog;
        audioPlaylistBottomSheetDialog.show(getSupportFragmentManager(), "audioPlaylistBottomSheet");
    }

    @Override
    public final void onItemSelected(int id) {
        AudioPlaybackControl.seekToPosition(this, id);
    }

    @Override
    public final void onDataCancelled() {
        PlaylistSyncScheduler.INSTANCE.runNow();
    }

    @Override
    public final void onHostRefresh() {
        View audioLayout = (RelativeLayout) findViewById(R.id.podcast_floating_view);
        ArtworkCache artworkCache = ArtworkCache.INSTANCE;
        // The floating view is optional in the layout, so its icon is loaded only when the view is
        // found.
        if (audioLayout != null) {
            artworkCache.loadArtwork((ImageView) audioLayout.findViewById(R.id.podcast_floating_icon), this);
        }
        AudioBottomSheetDialog sheetDialog = this.playerState.sheet;
        // The sheet's icon is loaded only once isViewCreated is set. rootView is then read, and
        // getClass throws if it is still null.
        if (sheetDialog != null && sheetDialog.isViewCreated) {
            View view = sheetDialog.rootView;
            view.getClass();
            artworkCache.loadArtwork((ImageView) view.findViewById(R.id.podcast_icon), sheetDialog.getContext());
        }
    }

    @Override
    public final String getId() {
        // A null id, either never created or restored as null, is replaced by a new random UUID on
        // the next call.
        if (this.uniqueId == null) {
            this.uniqueId = UUID.randomUUID().toString();
        }
        String str = this.uniqueId;
        str.getClass();
        return str;
    }

    @Override
    public final void onItemAdded(PlaybackSpeed playbackSpeed) {
        AudioPlaybackControl.setPlaybackSpeed(this, playbackSpeed);
    }

    @Override
    public final void handleAction(BannerAction screen) {
        // Starting navigation cancels the running navigation task and any pending star rating
        // timer, then starts the new task on the thread pool.
        NavigationAsyncTask moduleViewHolder = this.refreshTask;
        if (moduleViewHolder != null) {
            moduleViewHolder.cancel(true);
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
        NavigationAsyncTask moduleViewHolder2 = new NavigationAsyncTask(this, screen);
        this.refreshTask = moduleViewHolder2;
        moduleViewHolder2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void setHostMessenger(Messenger messenger) {
        this.playerState.serviceMessenger = messenger;
    }

    @Override
    public final void onWidgetReset() {
        AudioPlaybackControl.rewind15Seconds(this);
    }

    @Override
    public final void onHostBinding(AudioSettings audioSettings) {
        AudioPlaybackControl.updateIsPreparingState(this, audioSettings);
    }

    @Override
    public final void setHostVisible(boolean bound) {
        this.playerState.bound = bound;
    }

    @Override
    public final void onDismissed() {
        MainApplication mainApplication = MainApplication.instance;
        // The BackgroundTask, with arguments 2, null and 6, goes to the application's
        // applicationScope rather than to a scope tied to this activity.
        kg.w_2.q(AppContainer.getApp().applicationScope, null, null, new BackgroundTask(2, null, 6), 3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the floating and onboarding views are repositioned. The
        // banner is then redrawn without animation and with forceRefresh set.
        AudioPlaybackControl.positionFloatingView(this);
        AudioPlaybackControl.positionOnboardingView(this, false);
        showBanner(AnimationType.NO_ANIMATION, true, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A SettingsFlowObserver for this activity, with argument 1, is handed to kg.w_2.q
        // together with x0_2.d(this) once per creation.
        kg.w_2.q(x0_2.d(this), null, null, new SettingsFlowObserver(this, null, 1), 3);
    }

    @Override
    public void onDestroy() {
        AudioController playerState = this.playerState;
        // All three animators are cancelled and cleared so none is left running after destruction.
        // Both tasks are then cancelled and the banner removed before super.onDestroy.
        ValueAnimator showAnimator = playerState.fadeInAnimator;
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        playerState.fadeInAnimator = null;
        ValueAnimator hideAnimator = playerState.fadeOutAnimator;
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        playerState.fadeOutAnimator = null;
        ValueAnimator progressAnimator = playerState.slideAnimator;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        playerState.slideAnimator = null;
        BannerRefreshTask bannerRefreshTask = this.bannerTask;
        if (bannerRefreshTask != null) {
            bannerRefreshTask.cancel(true);
        }
        NavigationAsyncTask playlistViewHolderBase = this.refreshTask;
        if (playlistViewHolderBase != null) {
            playlistViewHolderBase.cancel(true);
        }
        BannerManager.removeBanner(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing cancels a pending timer so its TimerAction does not fire while paused. onResume
        // does not restart it.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.getClass();
        super.onRestoreInstanceState(savedInstanceState);
        // uniqueId is overwritten only when the key is present. A key saved with null still counts
        // as present and sets uniqueId to null, so getId then creates a new id.
        if (savedInstanceState.containsKey("uniqueIdBackup")) {
            this.uniqueId = savedInstanceState.getString("uniqueIdBackup");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the artwork is reloaded and the banner redrawn with NO_ANIMATION and
        // forceRefresh true.
        onHostRefresh();
        showBanner(AnimationType.NO_ANIMATION, true, null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        super.onSaveInstanceState(bundle);
        // Saves the field directly rather than calling getId(), so an id that was never requested
        // is saved as null.
        bundle.putString("uniqueIdBackup", this.uniqueId);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Binding here on start, paired with unbinding in onStop, limits the service connection to
        // the started period.
        AudioPlaybackControl.bindToRunningAudioService(this);
    }

    @Override
    public final void onStop() {
        AudioPlaybackControl.unbindAudioService(this);
        AudioPlaybackControl.cancelOnboardingTimer(this);
        // After the onboarding timer is cancelled, the onboarding view, if the layout has one, is
        // set to GONE (8).
        View viewFindViewById = findViewById(R.id.podcast_onboarding_view);
        if (viewFindViewById != null) {
            viewFindViewById.setVisibility(8);
        }
        super.onStop();
    }

    @Override
    public final void onHostError(TrackState trackState) {
        AudioPlaybackControl.updatePlayState(this, trackState);
    }

    @Override
    public final void onDataUrl(String id) {
        // A null id throws here, before any stop request is made.
        id.getClass();
        AudioPlaybackControl.stopSpecificAudio(id, this);
    }

    @Override
    public final void onHostMessage(TrackPosition trackPosition) {
        AudioPlaybackControl.updateCurrentPosition(this, trackPosition);
    }

    @Override
    public final void onCacheCleared() {
        AudioPlaybackControl.forward30Seconds(this);
    }

    @Override
    public final void onNetworkLost() {
        AudioPlaybackControl.skipToPreviousAudio(this);
    }

    @Override
    public final void onNetworkRestored() {
        AudioPlaybackControl.skipToNextAudio(this);
    }

    @Override
    public final void onDataStart() {
        AudioPlaybackControl.requestAudioPlayState(this);
    }

    @Override
    public final void onUpdateScheduled() {
        // The player sheet reference is cleared before the floating view animates back in, so
        // onHostItem and onHostRefresh skip the sheet afterwards.
        getItemSource().sheet = null;
        AudioPlaybackControl.animateFloatingViewIn(this);
    }
}
