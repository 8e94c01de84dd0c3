/*
 * Turns commands from several sources into messages on one handler bound to the main looper.
 * Client messages arrive through the Messenger, notification intents become codes in
 * onStartCommand, and player and audio focus callbacks post codes 121 to 124, so
 * AudioServiceHandler sees them all in one queue order. initPlayer builds a MediaPlayer and starts
 * asynchronous preparation with a 60-second guard task. Play, pause, seek and speed changes do
 * nothing until isPlayerReady is true. Every state change ends in a session publish, and
 * stopService and onDestroy release callbacks, session state, player, focus and wifi lock.
 */
package app.audio.handler;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.i_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.s_2;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import app.auto.AutoBrowseLoader;
import app.auto.CallerPackageInfo;
import app.auto.KnownCallerInfo;
import app.auto.KnownSignature;
import app.auto.MediaItem;
import app.media.PosterImageStore;
import app.shared.MultiHolder;
import app.util.StringUtils;

import audioservice.PlaybackError;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.AppAudioService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import results.AutoResultSink;

/**
 * Base of the audio playback service: owns the MediaPlayer, its audio focus and wifi lock, runs
 * the numbered commands of its {@link AudioServiceHandler} (from bound clients through its
 * Messenger, from the media session callback and from the notification buttons) and keeps the
 * media session's playback state current. As a media browser service it answers known callers
 * (Android Auto) with the browse tree: the root's tabs, and under them the feeds that
 * {@link AutoBrowseLoader} loads. The subclass supplies the data source, the notifications and
 * the messages to clients.
 */
public abstract class BaseAudioService extends r1.m_2
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, AudioManager.OnAudioFocusChangeListener {

    /** Id of the service's media notification. */
    public static final int NOTIFICATION_ID = 783742323;
    /** Root of the browse tree handed to known media browsers. */
    public static final String BROWSER_ROOT_ID = "root";

    /** True from onCreate until the service stops; written under {@link #serviceLock}. */
    public static volatile boolean isServiceRunning;
    /** Guards the start and stop of the service against the media session setup. */
    public static final Object serviceLock = new Object();

    /**
     * Stored in shared preferences by setPlaybackSpeed and applied to the player only while it is
     * playing.
     */
    public PlaybackSpeed playbackSpeed;
    /** String resource of the last error shown, -1 for none. */
    public int lastErrorStringRes;
    /** The audio being played, or null when idle. */
    public EpisodeData audioRequest;
    /**
     * Stays null until the subclass creates the session; every publish path here checks for null
     * first.
     */
    public s_2 mediaSession;
    public i_2 metadataBuilder;
    public MediaPlayer mediaPlayer;
    /** True once the player has prepared the current source. */
    public volatile boolean isPlayerReady;
    /** True while the player prepares the current source. */
    public boolean isPreparing;
    /** True once a stop was asked for; the service no longer reports preparing. */
    public boolean isStopRequested;
    /** True while a media browser (e.g. a car head unit) is bound. */
    public boolean isBoundByBrowser;
    /** Parent id under which a media browser last browsed. */
    public String lastParentId;
    /** Tells the periodic session update to publish the state again. */
    public boolean isPlaybackStateChanged;
    /** Playback is paused again right after it starts (an audio that must not play yet). */
    public boolean isPendingPlayback;
    /** Whether the current audio started playing after it was prepared. */
    public boolean didStartInitialPlayback;
    /** Whether playback was paused for a transient loss of audio focus. */
    public boolean isFocusLost;
    /** A session update was held back because the player reported no speed yet. */
    public boolean isSpeedLowPending;
    /** Stops a preparation that takes too long; cleared once the player is prepared. */
    public Runnable pendingTask;
    /**
     * Bound to the main looper, so commands, player callbacks and posted tasks handled through it
     * run one at a time, in queue order.
     */
    public AudioServiceHandler serviceHandler;
    /**
     * Its binder is what non-browser clients receive from onBind; their messages land in
     * serviceHandler.
     */
    public Messenger messenger;
    /**
     * Built on the first focus request and kept, so abandonAudioFocus gives up the same request
     * object.
     */
    private AudioFocusRequest audioFocusRequest;
    /**
     * Created lazily, acquired in initPlayer for remote sources only, and released in stopService
     * and onDestroy.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Posted by sendPeriodicSessionState and removed by releaseResources. Both must use this same
     * instance for removeCallbacks to match.
     */
    private final Runnable sessionTick = new ServiceTask(this, 1);
    /**
     * Posted by refreshBrowserStartTabWithDelay, which removes any earlier post first, so at most
     * one is pending.
     */
    private final Runnable startTabRefresh = new ServiceTask(this, 0);

    public abstract void showPlayNotification();

    public abstract void playNextPlaylistEntry(boolean restartIfLast);

    /** Called when the audio needs the network and there is none. */
    public abstract void onConnectionRequired();

    public abstract void sendMessageToClients(int messageType, int arg1, Bundle data);

    public abstract void sendCurrentPosition();

    public abstract void sendCurrentPlayState();

    /** Sets the player's data source; returns true when a local file is used. */
    public abstract boolean prepareDataSource() throws IOException;

    /**
     * Called with true wherever a foreground notification must show at once: a foreground start, a
     * browser play request, and playPlayback.
     */
    public abstract void updateForegroundNotification(boolean forceBackground);

    /** Kotlin default-argument entry: mask bit 1 defaults arg1 to 0, bit 2 the data to null. */
    public static void sendMessageToSelf$default(BaseAudioService service, int what, int arg1, Bundle data, int mask) {
        // For example, mask 6 sets both bits, so only what is sent, with arg1 0 and no data; mask
        // 0 passes the given values through.
        if ((mask & 2) != 0) {
            arg1 = 0;
        }
        if ((mask & 4) != 0) {
            data = null;
        }
        service.sendMessageToSelf(what, arg1, data);
    }

    /** Queues a command for this service's handler. */
    public final void sendMessageToSelf(int what, int arg1, Bundle data) {
        // Message.obtain reuses a pooled message already targeted at serviceHandler. sendMessage
        // appends it to the queue, so the command runs later and never inside the caller's own
        // call.
        Message message = Message.obtain(serviceHandler, what);
        message.arg1 = arg1;
        if (data != null) {
            message.setData(data);
        }
        serviceHandler.sendMessage(message);
    }

    /** Sends the position to the clients and publishes it on the session. */
    public static void notifyPositionChanged(BaseAudioService service) {
        service.sendCurrentPosition();
        publishPlaybackSessionState(service);
    }

    /** Publishes the player's current state on the session. */
    public static void publishPlaybackSessionState(BaseAudioService service) {
        // Before the subclass creates the session nothing is published. PlaybackError.NONE selects
        // the normal state branch.
        if (service.mediaSession != null) {
            service.updatePlaybackSessionState(service.mediaSession, PlaybackError.NONE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (serviceLock) {
            isServiceRunning = true;
        }
        // The handler uses the main looper whatever thread calls onCreate. It holds the service
        // only through a weak reference, so queued messages do not keep the service object
        // reachable.
        serviceHandler = new AudioServiceHandler(Looper.getMainLooper());
        serviceHandler.serviceRef = new WeakReference(this);
        // The Messenger wraps the same handler, so client messages and self-sent commands share
        // one queue.
        messenger = new Messenger(serviceHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the media browser action gets the superclass binder; any other intent, null
        // included, gets the Messenger. This class sets isBoundByBrowser but never clears it, so
        // once a browser has bound, stopService no longer stops the service.
        if (intent != null && MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction())) {
            isBoundByBrowser = true;
            return super.onBind(intent);
        }
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, queues nothing.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // Each notification action becomes a handler command code; what a code does is decided
            // by AudioServiceHandler.
            switch (action) {
                case "audioservice.INTENT_ACTION_START_SERVICE":
                    // A foreground start must show its notification at once.
                    updateForegroundNotification(true);
                    // Command 0 carries arg1 1 and the intent's extras, so the handler receives
                    // the start parameters.
                    sendMessageToSelf(0, 1, intent.getExtras());
                    break;
                case "audioservice.INTENT_ACTION_PAUSE":
                    sendMessageToSelf(101, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_PLAY":
                    sendMessageToSelf(102, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_REWIND":
                    sendMessageToSelf(103, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_FORWARD":
                    sendMessageToSelf(104, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_STOP_SERVICE":
                    sendMessageToSelf(105, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_SKIP_PREVIOUS":
                    sendMessageToSelf(113, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_SKIP_NEXT":
                    sendMessageToSelf(114, 0, null);
                    break;
                case "audioservice.REFRESH_SESSION_AND_MEDIA_CONTENT":
                    sendMessageToSelf(119, 0, null);
                    break;
                // Unknown actions are dropped without a log.
                default:
                    break;
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start intent arrives.
        return START_NOT_STICKY;
    }

    /** The browse root for a known caller; null (no browsing) for any other. */
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Returning null refuses the browser connection for this caller.
        if (!isKnownCaller(clientPackageName, clientUid)) {
            Log.e("logging_audio_auto", "onGetRoot: refusing unknown caller " + clientPackageName);
            return null;
        }
        // A known caller counts as a bound browser from here on, which keeps the service alive
        // through stopService.
        isBoundByBrowser = true;
        // With true, the start-tab refresh is scheduled half an hour out, replacing any refresh
        // already pending.
        refreshBrowserStartTabWithDelay(true);
        // No extras are returned; opening BROWSER_ROOT_ID leads to the tab list built in
        // onLoadChildren.
        return new MediaBrowserServiceCompat.BrowserRoot(BROWSER_ROOT_ID, null);
    }

    /**
     * Whether the caller may browse: this app, the system, an app signed with the platform's key
     * (a known caller) or one allowed to control media.
     */
    public boolean isKnownCaller(String packageName, int uid) {
        // The app's own uid and the system uid pass without any package lookup.
        if (uid == Process.myUid() || uid == Process.SYSTEM_UID) {
            return true;
        }
        CallerPackageInfo caller = getCallerPackageInfo(packageName);
        // A name that does not resolve, or resolves to a different uid than the one reported, is
        // refused.
        if (caller == null || caller.uid != uid) {
            return false;
        }
        // The platform certificate is read from the package named android, and a caller signed
        // with that same certificate counts as known.
        CallerPackageInfo system = getCallerPackageInfo("android");
        // The set built here holds a single signature, so the loop below compares against that one
        // certificate.
        KnownCallerInfo platform = system == null || system.signature == null ? null
                : new KnownCallerInfo(system.name, system.packageName,
                        Collections.singleton(new KnownSignature(system.signature, true)));
        // When either fingerprint is missing, the check falls through to the permission test.
        if (platform != null && caller.signature != null) {
            for (Object known : platform.signatures) {
                if (caller.signature.equals(((KnownSignature) known).signature)) {
                    return true;
                }
            }
        }
        // A caller granted MEDIA_CONTENT_CONTROL may browse even without the platform signature.
        return caller.permissions.contains("android.permission.MEDIA_CONTENT_CONTROL");
    }

    /** The caller's uid, signing certificate (SHA-256, hex) and granted permissions; null if not installed. */
    private CallerPackageInfo getCallerPackageInfo(String packageName) {
        PackageInfo info;
        try {
            // GET_SIGNATURES supplies the signing certificates, and GET_PERMISSIONS the requested
            // permissions together with their grant flags.
            info = getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String signature = null;
        // Only a package with exactly one signer gets a fingerprint. With none or several it stays
        // null, and the signature match then fails.
        if (info.signatures != null && info.signatures.length == 1) {
            signature = sha256(info.signatures[0]);
        }
        Set<String> permissions = new HashSet<>();
        if (info.requestedPermissions != null) {
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                // The flags array runs parallel to requestedPermissions, and only entries with the
                // GRANTED bit are kept.
                if (info.requestedPermissionsFlags != null
                        && (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    permissions.add(info.requestedPermissions[i]);
                }
            }
        }
        // Without applicationInfo the label falls back to the package name and the uid to -1,
        // which never equals the reported caller uid.
        String name = info.applicationInfo != null
                ? String.valueOf(info.applicationInfo.loadLabel(getPackageManager())) : packageName;
        int uid = info.applicationInfo != null ? info.applicationInfo.uid : -1;
        return new CallerPackageInfo(name, packageName, uid, signature, permissions);
    }

    private static String sha256(Signature signature) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, so the 32-byte SHA-256 gives a
            // 64-character string; byte 0x0a is written as 0a.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The root lists the tabs (current, podcasts, issues, playlist); every other parent is loaded
     * from its feed on the back end by {@link AutoBrowseLoader}, its posters first stored for the
     * browser's use.
     */
    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        Log.d("logging_audio_auto", "onLoadChildren: " + parentId);
        // Stored before any result is sent, so it records the request even if loading fails.
        lastParentId = parentId;
        // detach allows the result to be sent later from another callback; without it, returning
        // here without sending would throw.
        result.detach();
        // The cast requires the concrete service to be AppAudioService; any other subclass throws
        // ClassCastException here.
        AppAudioService service = (AppAudioService) this;
        AutoResultSink sink = new AutoResultSink(result);
        if (BROWSER_ROOT_ID.equals(parentId)) {
            List<MediaItem> tabs = new ArrayList<>();
            // These ids are the parent ids a browser sends back when it opens a tab, and feedUrls
            // builds their feed addresses from them.
            tabs.add(new MediaItem("tab_01", getString(R.string.auto_root_level_title_current), null, "poster_current_id", 1));
            tabs.add(new MediaItem("tab_02", getString(R.string.auto_root_level_title_podcasts), null, "poster_podcasts_id", 1));
            tabs.add(new MediaItem("tab_03", getString(R.string.auto_root_level_title_periodicals), null, "poster_periodicals_id", 1));
            tabs.add(new MediaItem("playlist", getString(R.string.auto_root_level_title_playlist), null, "poster_playlist_id", 1));
            // The tabs reach the result only through the MultiHolder handed to the image store,
            // together with the sink and the authority string.
            new PosterImageStore().loadImages(tabs, new MultiHolder(tabs, service.playlistManager, sink, 0), this,
                    getString(R.string.auto_images_authority));
            // The root returns here, and no background load is started for it.
            return;
        }
        // The feed list is fixed before the coroutine is launched, so the coroutine only captures
        // the finished list.
        List<String> urls = feedUrls(parentId);
        // The load runs in the service's background scope and gets a new empty list along with the
        // sink through which its results reach the browser.
        kg.w_2.q(service.backgroundScope, null, null, (scope, continuation) -> new AutoBrowseLoader().loadChildren(urls,
                service.playlistManager, this, new ArrayList<>(), parentId, sink,
                (kotlin.coroutines.Continuation) continuation), 3);
    }

    /**
     * The feeds of a browse parent: home_url + auto_feeds_relative_url + the category id +
     * ".json" (the current tab also reads its articles read aloud from "tab_01_tts.json"); a page
     * of a paged list adds "?page=" and its number.
     */
    private List<String> feedUrls(String parentId) {
        // A page number travels inside the id: tab_02_page_3 splits into tab_02 and 3, which gives
        // base + tab_02.json?page=3.
        String[] parts = parentId.split("_page_");
        String base = MainApplication.instance.getConfigString("home_url")
                + MainApplication.instance.getConfigString("auto_feeds_relative_url");
        // An id without _page_ splits into one part and gets no query string.
        String page = parts.length > 1 ? "?page=" + parts[1] : "";
        List<String> urls = new ArrayList<>();
        urls.add(base + parts[0] + ".json" + page);
        // Only the current tab reads the second feed, with the same page query: tab_01_page_2
        // reads tab_01.json?page=2 and tab_01_tts.json?page=2.
        if (parts[0].equals("tab_01")) {
            urls.add(base + "tab_01_tts.json" + page);
        }
        return urls;
    }

    /** Tells browsers that the list under the parent changed, so they load it again. */
    public void loadTab(String parentId) {
        // notifyChildrenChanged makes subscribed browsers call onLoadChildren again for that id.
        notifyChildrenChanged(parentId);
    }

    public void notifyTabChanged(String parentId) {
        notifyChildrenChanged(parentId);
    }

    /** Refreshes the browsers' start tab after half an hour (again and again while browsed). */
    public void refreshBrowserStartTabWithDelay(boolean delayed) {
        // Removing first leaves a single pending refresh. The delay is 30 * 60 * 1000 = 1,800,000
        // ms, and false posts it with no delay.
        serviceHandler.removeCallbacks(startTabRefresh);
        serviceHandler.postDelayed(startTabRefresh, delayed ? 30 * 60 * 1000L : 0L);
    }

    /** Remembers the audio under its media id as recently played (with the browser's item of that id). */
    public void addToRecentlyPlayed(String mediaId, EpisodeData request) {
        // An id missing from itemsById, or mapped to an object that is not a MediaItem, saves
        // nothing.
        Object item = ((java.util.Map) ((AppAudioService) this).playlistManager.itemsById).get(mediaId);
        if (item instanceof MediaItem) {
            app.util3.MediaUtils.saveRecentlyPlayed(request, (MediaItem) item, this);
        }
    }

    /** Plays an audio that a media browser asked for. */
    public void handleAudioRequest(EpisodeData request) {
        // The service goes to the foreground before the player is built, so the notification is
        // already showing while the audio prepares.
        updateForegroundNotification(true);
        initPlayer(request);
    }

    public void clearPendingPlayback() {
        isPendingPlayback = false;
    }

    /**
     * Releases any current player and starts preparing the request. A request without an audio
     * URL is not played: the session shows that a premium account is needed.
     */
    public void initPlayer(EpisodeData request) {
        // A null request leaves everything as it was, including the current player.
        if (request == null) {
            return;
        }
        // The previous player is released first, so at most one MediaPlayer exists at a time.
        releasePlayer();
        audioRequest = request;
        isStopRequested = false;
        didStartInitialPlayback = false;
        // A null or empty id ends the request. lastErrorStringRes is set first because the error
        // publish inside stopService reads it, both for the message and to pick the
        // premium-account error code.
        if (StringUtils.isNullOrEmpty(request.id)) {
            Log.e("logging_audio", "initPlayer: request has no audio url");
            lastErrorStringRes = R.string.auto_missing_premium_account_error;
            stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
            return;
        }
        // A new player is made for each request, and the four listeners route its callbacks back
        // into this service.
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(audioAttributes());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        mediaPlayer = player;
        try {
            // true means a local file, which needs neither a connection check nor the wifi lock.
            boolean isLocal = prepareDataSource();
            if (!isLocal) {
                // Without a connection the player stays created but unprepared and isPreparing
                // stays false; what happens next is up to onConnectionRequired.
                if (!utils.ConnectivityUtils.isConnected(this)) {
                    onConnectionRequired();
                    return;
                }
                acquireWifiLock();
            }
            // Command 120 is queued before prepareAsync starts, so the handler always sees it
            // before the 121 that onPrepared posts.
            isPreparing = true;
            sendMessageToSelf(120, 0, null);
            // The guard runs after 60,000 ms unless stopService removes it first, and a new one is
            // made for each request.
            pendingTask = new ServiceTask(this, 2);
            serviceHandler.postDelayed(pendingTask, 60000L);
            // prepareAsync returns at once; the outcome arrives later through onPrepared or
            // onError.
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.e("logging_audio", "unable to prepare audio source: " + e);
            stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
        }
    }

    /**
     * Built anew on each call; the player and the focus request get equal attributes.
     */
    private static AudioAttributes audioAttributes() {
        return new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Player callbacks only post commands, so the handler processes them in queue order
        // alongside client commands.
        sendMessageToSelf(121, 0, null);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        sendMessageToSelf(122, 0, null);
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        sendMessageToSelf(123, 0, null);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The focus change constant travels as arg1 of command 124.
        sendMessageToSelf(124, focusChange, null);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // what and extra are only logged; any player error stops the service with the general
        // error.
        Log.e("logging_audio", "MediaPlayer error " + what + " / " + extra);
        stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    public boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioFocusRequest == null) {
            // AUDIOFOCUS_GAIN asks for focus of unknown duration, and every change is reported
            // back to this service as command 124.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes())
                    .setOnAudioFocusChangeListener(this)
                    .build();
        }
        // Only GRANTED counts; a failed or delayed request returns false.
        return audioManager.requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        // Without an earlier request there is nothing to abandon.
        if (audioFocusRequest != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    private void acquireWifiLock() {
        if (wifiLock == null) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Without a WifiManager no lock is taken, and playback continues without one.
            if (wifiManager == null) {
                return;
            }
            // WIFI_MODE_FULL_HIGH_PERF keeps wifi at full performance while the lock is held; the
            // tag names the lock in system diagnostics.
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "audio_service_wifi_lock");
        }
        // WifiLock is reference counted by default, so acquiring only when it is not held keeps a
        // single acquire to match the single release.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public void releaseWifiLock() {
        // Releasing a reference-counted lock that is not held throws, which this check avoids.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /** Starts the prepared audio for the first time. */
    public void startInitialPlayback(MediaPlayer player) {
        // Set before playPlayback, so the flag is true even if starting then fails.
        didStartInitialPlayback = true;
        // The two true arguments show the foreground notification and tell clients the new state.
        playPlayback(true, true);
    }

    /** Tells the clients that playback started (the state and the position). */
    public void onPlaybackStarted() {
        sendCurrentPlayState();
        // The state is always sent; the position only when a prepared player exists.
        if (mediaPlayer != null && isPlayerReady) {
            sendCurrentPosition();
        }
    }

    /** Starts or resumes playback and shows the pause notification. */
    public void playPlayback(boolean updateNotification, boolean notifyClients) {
        MediaPlayer player = mediaPlayer;
        // Until preparation has finished this is a no-op, so an early play command has no effect.
        if (player == null || !isPlayerReady) {
            return;
        }
        try {
            player.start();
        } catch (IllegalStateException e) {
            Log.e("logging_audio", "IllegalStateException in play(): " + e.getMessage());
            return;
        }
        // Speed is applied after start because applyPlaybackSpeed does nothing unless the player
        // is playing.
        applyPlaybackSpeed();
        if (updateNotification) {
            updateForegroundNotification(true);
        }
        publishPlaybackSessionState(this);
        if (notifyClients) {
            sendCurrentPlayState();
        }
        new androidx.lifecycle.DispatchRunnable(this, 28).run();
    }

    /** Pauses playback and shows the play notification. */
    public void pausePlayback(boolean updateNotification, boolean notifyClients) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            return;
        }
        try {
            // pause is called only while playing, but the notification and session updates below
            // run either way.
            if (player.isPlaying()) {
                player.pause();
            }
        } catch (IllegalStateException e) {
            Log.e("logging_audio", "IllegalStateException in pause(): " + e.getMessage());
            return;
        }
        if (updateNotification) {
            // stopForeground(false) drops foreground status but keeps the notification, which
            // showPlayNotification then replaces.
            stopForeground(false);
            showPlayNotification();
        }
        publishPlaybackSessionState(this);
        if (notifyClients) {
            sendCurrentPlayState();
        }
    }

    /** Pauses playback and gives up the audio focus. */
    public void stopPlayback() {
        // Focus is abandoned even when the pause returned early because no prepared player exists.
        pausePlayback(true, true);
        abandonAudioFocus();
    }

    /** Refreshes the notification for the current play state. */
    public void updateNotification() {
        MediaPlayer player = mediaPlayer;
        // Only a prepared, playing player keeps the foreground notification, updated with false; a
        // paused or idle player shows the play notification.
        if (player != null && isPlayerReady && player.isPlaying()) {
            updateForegroundNotification(false);
        } else {
            showPlayNotification();
        }
    }

    /** Shows the play state in the notification; with startForeground the service goes to the foreground. */
    public void publishPlaybackState(boolean startForeground) {
        if (startForeground) {
            updateForegroundNotification(true);
        } else {
            updateNotification();
        }
        publishPlaybackSessionState(this);
    }

    /** Sets the playback speed, applies it to a playing player and stores it for later audios. */
    public void setPlaybackSpeed(PlaybackSpeed speed) {
        playbackSpeed = speed;
        // packageName + _preferences is the file that default shared preferences use. The enum's
        // name is stored, and apply writes asynchronously.
        getSharedPreferences(getPackageName() + "_preferences", 0).edit()
                .putString("current_audio_playback_speed", speed.name()).apply();
        applyPlaybackSpeed();
        isSpeedLowPending = true;
        // Clients receive command 205 with the speed's ordinal as arg1, so they depend on the
        // enum's declaration order.
        sendMessageToClients(205, speed.ordinal(), null);
    }

    private void applyPlaybackSpeed() {
        MediaPlayer player = mediaPlayer;
        // A paused player does not receive the speed now; the next playPlayback calls this again
        // after start.
        if (player == null || !isPlayerReady || playbackSpeed == null || !player.isPlaying()) {
            return;
        }
        try {
            // speedFactor becomes the PlaybackParams speed; for example, 1.5 plays half again as
            // fast. A rejected value is logged, and playback continues at its old speed.
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(playbackSpeed.speedFactor));
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e("logging_audio", "unable to set playback speed: " + e);
        }
    }

    /** Publishes the session state every 1.5 seconds while an audio is prepared. */
    public void sendPeriodicSessionState() {
        // Removing first keeps repeated calls from stacking ticks; the tick fires 1,500 ms after
        // the latest call.
        serviceHandler.removeCallbacks(sessionTick);
        serviceHandler.postDelayed(sessionTick, 1500L);
    }

    /** Stops the periodic updates of the previous audio. */
    public void releaseResources() {
        serviceHandler.removeCallbacks(sessionTick);
        // Removes every callback and message posted with the POSITION_TICKS token; posts made with
        // any other token stay queued.
        serviceHandler.removeCallbacksAndMessages(androidx.lifecycle.DispatchRunnable.POSITION_TICKS);
    }

    /** Ends playback with the no-connection error. */
    public void showNoConnectionError() {
        lastErrorStringRes = R.string.no_connection_title;
        stopService(PlaybackError.NON_FATAL_ERROR_NO_CONNECTION);
    }

    /** Seeks to the position in seconds and reports it to clients. */
    public void seekToPosition(int seconds) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            return;
        }
        try {
            // Seconds are clamped at 0 and turned into milliseconds: 75 becomes 75000 and -5
            // becomes 0. The int product stays in range up to 2,147,483 seconds.
            player.seekTo(Math.max(0, seconds) * 1000);
        } catch (IllegalStateException e) {
            Log.e("logging_audio", "IllegalStateException in seekToPosition: " + e.getMessage());
            return;
        }
        // Reported as soon as seekTo returns, before onSeekComplete posts command 123.
        notifyPositionChanged(this);
    }

    /**
     * Publishes the player's state and position on the session; an error sets the error state
     * with the message of the last error. While playing, a player that reports no speed yet is
     * not published (see {@link #isSpeedLowPending}).
     */
    public void updatePlaybackSessionState(s_2 session, PlaybackError error) {
        MediaPlayer player = mediaPlayer;
        // The action set is recomputed on every publish, so the skip actions follow the current
        // request.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(sessionActions());
        if (error != null && error != PlaybackError.NONE) {
            builder.setState(PlaybackStateCompat.STATE_ERROR, 0, 0.0f);
            // -1 means no error has been recorded, and the generic playback error message is used
            // instead.
            int message = lastErrorStringRes != -1 ? lastErrorStringRes : R.string.auto_playback_error;
            // Only the premium-account message maps to ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED; every
            // other message is published as an app error.
            builder.setErrorMessage(message == R.string.auto_missing_premium_account_error
                    ? PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED
                    : PlaybackStateCompat.ERROR_CODE_APP_ERROR, getString(message));
        } else if (player != null && isPlayerReady) {
            boolean playing = player.isPlaying();
            android.media.PlaybackParams params = player.getPlaybackParams();
            // A paused player reports 0. A playing one uses the player's params and falls back to
            // the stored factor when none are returned.
            float speed = !playing ? 0.0f : params != null ? params.getSpeed() : playbackSpeed.speedFactor;
            // Below 0.01 while playing, nothing at all is published, not even the custom actions,
            // and the flag records that the update was skipped.
            if (playing && speed < 0.01f) {
                isSpeedLowPending = true;
                return;
            }
            // getCurrentPosition is in milliseconds, the unit PlaybackStateCompat expects for the
            // position.
            builder.setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                    player.getCurrentPosition(), playing ? speed : 0.0f);
        } else {
            // No error and no prepared player: STATE_NONE at position 0.
            builder.setState(PlaybackStateCompat.STATE_NONE, 0, 0.0f);
        }
        // Rewind and forward are added in every published state, the error state included; their
        // action strings are what the session callback receives.
        builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("playback_session_action_rewind",
                getString(R.string.audio_session_action_rewind), R.drawable.podcast_notif_rewind).build());
        builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("playback_session_action_forward",
                getString(R.string.audio_session_action_forward), R.drawable.podcast_notif_forward).build());
        setSessionState(session, builder.build());
    }

    /** Skipping is offered only for playlist audio (an audio with an id). */
    private long sessionActions() {
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        // The check reads category: a null request or an empty category leaves out next and
        // previous.
        if (audioRequest != null && audioRequest.category.length() > 0) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        return actions;
    }

    /** Publishes an idle state on the session (stopped when the service is stopping). */
    public void resetPlaybackSessionState(s_2 session, boolean stopped) {
        // The actions are still set, so controllers keep their buttons while the session is idle.
        setSessionState(session, new PlaybackStateCompat.Builder().setActions(sessionActions())
                .setState(stopped ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_NONE, 0, 0.0f)
                .build());
    }

    private static void setSessionState(s_2 session, PlaybackStateCompat state) {
        if (session != null) {
            session.session.setPlaybackState(state);
        }
    }

    /**
     * Ends playback and the service; an error (null for none) is published on the session first,
     * so a browser can show it.
     */
    public void stopService(PlaybackError error) {
        // Both flags change first, so anything that reads them during the teardown sees a stopping
        // service.
        isStopRequested = true;
        isPreparing = false;
        // Removing the preparation guard keeps it from firing after the stop.
        if (pendingTask != null) {
            serviceHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        releaseResources();
        if (mediaSession != null) {
            // The error branch never sets STATE_STOPPED, so the session ends up showing the error.
            if (error != null && error != PlaybackError.NONE) {
                updatePlaybackSessionState(mediaSession, error);
            } else {
                resetPlaybackSessionState(mediaSession, true);
            }
        }
        // Player, focus and wifi lock each check their own null or held state, so a second
        // stopService finds nothing left to release.
        releasePlayer();
        abandonAudioFocus();
        releaseWifiLock();
        // Clients get the play state after the player is gone, followed by command 201.
        sendCurrentPlayState();
        sendMessageToClients(201, 0, null);
        audioRequest = null;
        // stopForeground(true) removes the foreground notification, and the explicit cancel also
        // removes a play notification posted outside the foreground.
        stopForeground(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        if (isBoundByBrowser) {
            // A car head unit keeps browsing; the service stays for it.
            return;
        }
        synchronized (serviceLock) {
            isServiceRunning = false;
        }
        // stopSelf ends the started service, but clients still bound through onBind keep it alive
        // until they unbind.
        stopSelf();
    }

    private void releasePlayer() {
        // Cleared before release, so play, pause, seek and speed calls stop touching the player.
        isPlayerReady = false;
        MediaPlayer player = mediaPlayer;
        // The field is nulled before release, so no other path reaches a released player through
        // it.
        mediaPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        if (serviceHandler != null) {
            // A null token removes every pending callback and message: the guard, the ticks, the
            // start-tab refresh and any queued command.
            serviceHandler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
        abandonAudioFocus();
        releaseWifiLock();
        if (mediaSession != null) {
            // The session is deactivated before it is released; it must not be used afterwards.
            mediaSession.session.setActive(false);
            mediaSession.session.release();
        }
        synchronized (serviceLock) {
            isServiceRunning = false;
        }
        // super.onDestroy runs last, after everything this class owns has been freed.
        super.onDestroy();
    }
}
