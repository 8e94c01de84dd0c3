/*
 * Runs the app's audio features end to end under Robolectric, with a local back end server over
 * HTTPS, a fresh Room database and a WorkManager on real executors for every test. Each test opens
 * the main screen the way the splash screen launches it, then drives the screen through the
 * JavaScript bridge object, touch events, RecyclerView callbacks or direct service calls. Results
 * are awaited by idling the main looper and polling, because downloads, sync uploads and clean-ups
 * finish on other threads. Checks read Room, DataStore, the media session, notifications and files
 * on disk. Setup must run before any helper, and the service controller and WorkManager are torn
 * down after each test.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.webkit.WebView;
import androidx.media.BrowseResult;
import app.audio.handler.BaseAudioService;
import app.audio.AudioPlaylistDao;
import app.audio.AudioPlaylistDaoQueriesKt;
import app.audio.AudioPlaylistEntry;
import app.audio.DownloadState;
import app.audio.ProgressState;
import app.audio.ProgressUpdate;
import app.audio.playlist.EmptyStateViewHolder;
import app.audio.playlist.PlaylistRowHolder;
import app.audio.playlist.PlaylistSwitchViewHolder;
import app.audio.playlist.SwipeActionCallback;
import app.datastore.PreferenceKeys;
import app.playlistsync.PlaylistSync;
import app.prefs.AppPreferences;
import app.jalnetor.AndroidBridge;
import app.ui.ClickThrottle;
import app.util.FlowUtils;
import backend.BackendServer;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.AppAudioService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio jobs: playing an episode, the playlist, offline episodes, playlist sync, Android Auto
 * browsing and the artwork and cache cleanup. The back end's stand-in serves the audio and JSON
 * files that each test writes; Robolectric's MediaPlayer is the device's player.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    /**
     * Every clip, episode and sync URL is built on this base, so the player, downloads and sync
     * all reach the server that startBackend runs.
     */
    private static final String HOME = "https://localhost:8080/";
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Cast once so the tests can reach getDataStoreManager.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Root folder the server publishes; serve writes below it, so a relative path such as
     * "downloads/d1.mp3" becomes reachable under HOME.
     */
    private File served;
    private BackendServer backend;
    /**
     * Only createService sets this, so stopBackend destroys a service only in tests that built
     * one.
     */
    private ServiceController<AppAudioService> serviceController;
    /**
     * Kept so stopBackend can close exactly the instance this test installed.
     */
    private androidx.work.impl.WorkManagerImpl workManager;

    @Before
    public void startBackend() throws Exception {
        // a fresh database and Glide for each test's application, and WorkManager with its real executors
        // on a database of this test's own
        de.tordevo.android.app.spon.database.AppDatabase.instance = null;
        com.bumptech.glide.Glide.tearDown();
        androidx.work.Configuration configuration = new androidx.work.Configuration.Builder().build();
        // The task executor wraps the configuration's own executor, so work really runs on
        // background threads; tests must therefore poll with awaitAudioWork rather than expect
        // work to be done on return.
        workManager = androidx.work.impl.WorkManagerImplExtKt.createTestWorkManager(app, configuration,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(configuration.getTaskExecutor()));
        // With the delegate set, WorkManager.getInstance(app), in the app and in awaitAudioWork,
        // returns this test's instance.
        androidx.work.impl.WorkManagerImpl.setDelegate(workManager);
        // the device is online
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Both INTERNET and VALIDATED are added for the active network, so the connection counts
        // as both present and working.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        served = tmp.newFolder("backend");
        // the port is free again once another run's stand-in has stopped
        for (int attempt = 0; backend == null; attempt++) {
            try {
                backend = BackendServer.start(served, BackendServer.PORT);
            } catch (java.net.BindException e) {
                if (attempt == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void stopBackend() {
        // Destroying the service first lets it release its player and session before the server
        // and WorkManager go away.
        if (serviceController != null) {
            serviceController.destroy();
        }
        // Stopping frees the port, which the retry loop in the next test's startBackend waits for.
        backend.stop();
        // Closing and then clearing the delegate keeps a later getInstance from handing out this
        // closed instance.
        androidx.work.impl.WorkManagerImplExtKt.close(workManager);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    private void serve(String path, byte[] content) throws Exception {
        File file = new File(served, path);
        // Creates missing folders so nested paths like "auto/tab_02.json" work on first use;
        // existing folders are left as they are.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private void serve(String path, String text) throws Exception {
        serve(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        // At most 3000 rounds of 10 ms sleep, so about 30 seconds plus looper time. The looper is
        // idled before each check so results posted from other threads are seen. An exception
        // thrown by the condition ends the wait at once.
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The device's player knows the audio at the url (a minute long, prepared at once). */
    private static void playerKnows(String url) {
        // The MediaInfo arguments are a 60,000 ms duration and a zero preparation delay. Those 60
        // seconds are why the playlist test advances the clock 61 seconds to reach the end of an
        // entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The intent of the main screen that the splash screen opens when the launcher starts the app. */
    private Intent splashOpensMainScreen() throws Exception {
        // Only create() is run; the launch shows up as the next started activity on the
        // application's shadow.
        Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).create();
        // One-element array, because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, so it has to be kept on the first hit.
        Intent[] next = new Intent[1];
        await("main screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainContentActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private MainContentActivity openMainContent() throws Exception {
        // The screen is started with the splash screen's own intent, and setup() takes it through
        // create, start and resume.
        MainContentActivity activity = Robolectric.buildActivity(MainContentActivity.class, splashOpensMainScreen()).setup().get();
        ShadowLooper.idleMainLooper();
        // Idling first lets the activity add its web view before it is searched for; the looper is
        // idled again afterwards so work posted on page load runs before the test goes on.
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The object that the page's JavaScript reaches as window.androidBridge; its calls come a second apart. */
    private static AndroidBridge bridge(MainContentActivity activity) {
        // Clearing the stored click times lets a test call the bridge twice within a second
        // without the throttle dropping the second call.
        ClickThrottle.lastClickTimes.clear();
        return (AndroidBridge) shadowOf(StartApp.findWebView(activity.getWindow().getDecorView())).getJavascriptInterface("androidBridge");
    }

    /** Runs a suspend function of the app to its end on this thread. */
    @SuppressWarnings("unchecked")
    private static <T> T blocking(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws Exception {
        // runBlocking gets a lambda that hands its continuation straight to the suspend function,
        // so the call runs to its end on this thread. The unchecked cast means a wrong T only
        // fails later, at the caller, with a ClassCastException.
        return (T) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.invoke((kotlin.coroutines.Continuation) continuation));
    }

    private List<AudioPlaylistEntry> playlist() throws Exception {
        // Looked up on every call, so it always reads the database instance that is current for
        // this test.
        AudioPlaylistDao dao = de.tordevo.android.app.spon.database.AppDatabase.getInstance(app).audioPlaylistDao();
        return blocking(continuation -> AudioPlaylistDaoQueriesKt.getAll(dao, continuation));
    }

    private AudioPlaylistEntry entry(String audioId) throws Exception {
        // Linear search that returns the first entry with the id. It returns null when there is
        // none, which tests use to check removal.
        for (AudioPlaylistEntry entry : playlist()) {
            if (entry.audioId.equals(audioId)) {
                return entry;
            }
        }
        return null;
    }

    private boolean preference(androidx.datastore.preferences.core.Preferences.Key<Boolean> key) throws Exception {
        // With false as the default, a key that was never written reads as off.
        return blocking(continuation -> app.getDataStoreManager().getBoolean(key, false, app, continuation));
    }

    /** A clip as the web page hands it to addToAudioPlaylist. */
    private static String clip(String id, String downloadPath) {
        // Builds JSON by concatenation without escaping, so ids must not contain quotes. For
        // example, clip("a1", "audio/a1.mp3") gives audioUrl and downloadUrl both HOME +
        // "audio/a1.mp3", while clip("d2", "downloads/missing.mp3") sends its download to a file
        // that does not exist.
        return "{\"id\":\"" + id + "\",\"audioUrl\":\"" + HOME + "audio/" + id + ".mp3\",\"downloadUrl\":\"" + HOME + downloadPath
                + "\",\"headline\":\"Episode " + id + "\",\"kicker\":\"The podcast\",\"posterUrl\":\"" + HOME + "poster.png\","
                + "\"duration\":60000,\"flags\":[]}";
    }

    private void awaitAudioWork() throws Exception {
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(app);
        await("audio work", () -> {
            // The downloads and clean-ups of this test run as one unique work chain under this
            // name, so waiting for it covers all of them.
            List<androidx.work.WorkInfo> infos = work.getWorkInfosForUniqueWork("mutually_exclusive_audio_work").get();
            // An empty list means nothing is enqueued yet, which counts as not done, so the wait
            // cannot pass before the work starts.
            if (infos.isEmpty()) {
                return false;
            }
            for (androidx.work.WorkInfo info : infos) {
                // isFinished holds for succeeded, failed and cancelled work, so failed downloads
                // also end the wait.
                if (!info.getState().isFinished()) {
                    return false;
                }
            }
            return true;
        });
    }

    private AppAudioService createService() {
        // Only onCreate runs here; tests send start intents themselves through the controller or
        // onStartCommand.
        serviceController = Robolectric.buildService(AppAudioService.class).create();
        return serviceController.get();
    }

    private static int sessionState(AppAudioService service) {
        // Read through the session's controller, so this is the state a media client sees.
        return service.mediaSession.session.getController().getPlaybackState().getState();
    }

    private static String[] actionTitles(Notification notification) {
        String[] titles = new String[notification.actions.length];
        for (int i = 0; i < titles.length; i++) {
            // String.valueOf also turns a null title into "null" instead of throwing.
            titles[i] = String.valueOf(notification.actions[i].title);
        }
        return titles;
    }

    /** The intent a notification button sends to the service. */
    private static Intent buttonIntent(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.equals(String.valueOf(action.title))) {
                // The saved intent is the one the pending intent would deliver, so passing it to
                // onStartCommand behaves like tapping the button.
                return shadowOf(action.actionIntent).getSavedIntent();
            }
        }
        fail("no notification button " + title);
        // Never reached, because fail throws; the compiler still needs the return.
        return null;
    }

    /** The page's request to play an episode. */
    private static String episode(String url, String headline) {
        // Two chapters at positions 0 and 20, headline and kicker come from the caller; url goes
        // in as audioUrl without escaping.
        return "{\"targetUrl\":{\"audioUrl\":\"" + url + "\",\"headline\":\"" + headline + "\",\"kicker\":\"The podcast\","
                + "\"posterUrl\":\"" + HOME + "poster.png\",\"chapters\":[{\"title\":\"Intro\",\"position\":0},{\"title\":\"Main\",\"position\":20}]}}";
    }

    @Test
    public void bridgePlaysEpisodesWithMiniPlayerSheetNotificationAndSessionState() throws Exception {
        String url = HOME + "audio/episode1.mp3";
        String next = HOME + "audio/episode2.mp3";
        // Both sources are registered before playback, because the second episode is started later
        // on the same player.
        playerKnows(url);
        playerKnows(next);
        MainContentActivity activity = openMainContent();
        // The service is created as Android creates it for the screen's start and bind requests.
        AppAudioService service = createService();
        // Registering the service's own binder makes the screen's bindService connect to this
        // instance instead of one that never runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppAudioService.class),
                service.onBind(new Intent(app, AppAudioService.class)));

        bridge(activity).startNativeAudioPlayer(episode(url, "First episode"));
        Intent start = null;
        // Runs one main-looper task at a time so the start intent is caught before the binding is
        // processed. The isIdle assertion ends the loop with a failure if the queue empties
        // without a start request.
        while (start == null) {
            // the start request reaches the service before the screen's binding does
            assertFalse("the bridge started no service", ShadowLooper.shadowMainLooper().isIdle());
            ShadowLooper.shadowMainLooper().runOneTask();
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals("audioservice.INTENT_ACTION_START_SERVICE", start.getAction());
        // Flags 0 and start id 1; the later button presses use start ids 2 to 5 in order.
        serviceController.withIntent(start).startCommand(0, 1);
        await("playback", () -> service.mediaPlayer != null && service.mediaPlayer.isPlaying());

        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState(service));
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals(List.of("rewind", "pause", "forward"), List.of(actionTitles(playing)));
        View miniPlayer = activity.findViewById(R.id.podcast_floating_view);
        await("mini-player", () -> miniPlayer.getVisibility() == View.VISIBLE);

        // The notification's buttons reach the service.
        service.onStartCommand(buttonIntent(playing, "forward"), 0, 2);
        ShadowLooper.idleMainLooper();
        // The forward button moves the position to 30 s or beyond, and rewind must bring it back
        // below that.
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 30_000);
        service.onStartCommand(buttonIntent(playing, "rewind"), 0, 3);
        ShadowLooper.idleMainLooper();
        assertTrue(service.mediaPlayer.getCurrentPosition() < 30_000);
        service.onStartCommand(buttonIntent(playing, "pause"), 0, 4);
        ShadowLooper.idleMainLooper();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState(service));
        // The paused notification is read from the NotificationManager under NOTIFICATION_ID,
        // because its buttons, including "play", differ from the foreground one captured earlier.
        Notification paused = shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getNotification(BaseAudioService.NOTIFICATION_ID);
        service.onStartCommand(buttonIntent(paused, "play"), 0, 5);
        ShadowLooper.idleMainLooper();
        assertTrue(service.mediaPlayer.isPlaying());

        // A tap on the mini-player opens the player sheet with the episode's headline.
        long now = android.os.SystemClock.uptimeMillis();
        miniPlayer.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        miniPlayer.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await("player sheet", () -> activity.getItemSource().sheet != null && activity.getItemSource().sheet.isViewCreated);
        View sheet = activity.getItemSource().sheet.rootView;
        await("headline", () -> "First episode".equals(String.valueOf(
                ((android.widget.TextView) sheet.findViewById(R.id.podcast_headline)).getText())));
        sheet.findViewById(R.id.podcast_pause_button).performClick();
        await("pause from the sheet", () -> !service.mediaPlayer.isPlaying());

        // The next episode goes to the running service, which the screen is bound to.
        bridge(activity).startNativeAudioPlayer(episode(next, "Second episode"));
        // The bound service takes the request itself: its audioRequest.id turns into the new URL,
        // and the player plays again.
        await("next episode", () -> next.equals(service.audioRequest.id) && service.mediaPlayer != null && service.mediaPlayer.isPlaying());

        // A request without an audio URL is not played; the session shows the service's error.
        bridge(activity).startNativeAudioPlayer("{\"targetUrl\":{\"headline\":\"Locked episode\"}}");
        ShadowLooper.idleMainLooper();
        PlaybackStateCompat error = service.mediaSession.session.getController().getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_ERROR, error.getState());
        assertEquals(PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED, error.getErrorCode());
        // After the rejected request the service keeps no request at all, not the second
        // episode's.
        assertNull(service.audioRequest);
    }

    @Test
    public void playlistAddsListsReordersDeletesStoresTheSwitchAndPlaysOn() throws Exception {
        MainContentActivity activity = openMainContent();
        // a batch with a clip that lacks its id is not added at all
        bridge(activity).addToAudioPlaylist("{\"clips\":[" + clip("x1", "audio/x1.mp3") + ",{\"audioUrl\":\"" + HOME + "audio/x2.mp3\"}]}");
        bridge(activity).addToAudioPlaylist("{\"clips\":[" + clip("a1", "audio/a1.mp3") + "," + clip("a2", "audio/a2.mp3")
                + "," + clip("a3", "audio/a3.mp3") + "]}");
        // Exactly three entries means the broken batch added nothing, not even its valid clip x1.
        await("three entries", () -> playlist().size() == 3);
        // Entries keep the order of the clips in the batch.
        assertEquals("a1", playlist().get(0).audioId);

        activity.dismiss(); // the player sheet's playlist button
        de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog sheet = activity.getItemSource().playlistSheet;
        await("playlist sheet", () -> sheet.adapter != null && sheet.adapter.items.size() == 3);
        androidx.recyclerview.widget.RecyclerView list = sheet.rootView.findViewById(R.id.recycler_playlist);
        // Adapter positions are 0 for the header, 1 to 3 for the three rows and 4 for the footer,
        // so waiting for position 4 waits for the whole list to be laid out.
        await("rows", () -> list.findViewHolderForAdapterPosition(4) != null);
        assertEquals("Episode a1", String.valueOf(((PlaylistRowHolder) list.findViewHolderForAdapterPosition(1)).titleView.getText()));

        // the footer's auto-download switch is stored
        PlaylistSwitchViewHolder footer =
                (PlaylistSwitchViewHolder) list.findViewHolderForAdapterPosition(4);
        footer.autoDownloadSwitch.performClick();
        await("auto download stored", () -> preference(PreferenceKeys.offlineAudioAutoDownloadEnabled));

        // dragging the first row below the second stores the new order when the drag ends
        SwipeActionCallback drag = new SwipeActionCallback(sheet, 0);
        // Position 1 holds a1, the first row.
        d2.c1 first = (d2.c1) list.findViewHolderForAdapterPosition(1);
        drag.onSelectedChanged(first, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        // Only the change back to ACTION_STATE_IDLE, the end of the drag, stores the order; onMove
        // alone only moves the row in the list.
        drag.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        await("new order", () -> playlist().get(0).audioId.equals("a2"));

        // swiping a row away asks first; confirming removes the audio
        drag.onSwiped(list.findViewHolderForAdapterPosition(3), androidx.recyclerview.widget.ItemTouchHelper.START);
        await("delete alert", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await("swiped audio removed", () -> entry("a3") == null && playlist().size() == 2);

        // the player goes on with the next entry when one ends
        String next = HOME + "audio/a1.mp3";
        playerKnows(HOME + "audio/a2.mp3");
        playerKnows(next);
        AppAudioService service = createService();
        android.os.Bundle request = new android.os.Bundle();
        // The request travels as a serializable extra named "audioRequest", built from the stored
        // a2 entry.
        request.putSerializable("audioRequest", AppAudioService.toAudioRequest(entry("a2")));
        serviceController.withIntent(new Intent("audioservice.INTENT_ACTION_START_SERVICE").putExtras(request)).startCommand(0, 1);
        await("a2 plays", () -> service.mediaPlayer != null && service.mediaPlayer.isPlaying());
        // 61 seconds is just past the 60-second duration from playerKnows, so a2 completes.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // The request's category holds the playlist entry's id, so "a1" there shows the next entry
        // was taken from the playlist.
        await("a1 plays next", () -> service.audioRequest != null && "a1".equals(service.audioRequest.category)
                && service.mediaPlayer != null && service.mediaPlayer.isPlaying());
        await("a2 completed", () -> entry("a2").progressState == ProgressState.COMPLETED);

        // the header's link clears the playlist after its alert
        android.widget.TextView clear = ((EmptyStateViewHolder) list.findViewHolderForAdapterPosition(0)).clearPlaylistText;
        android.text.Spanned link = (android.text.Spanned) clear.getText();
        // The delete alert is remembered so the wait below can tell the new clear alert from it.
        android.app.Dialog deleteAlert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Clicks the first clickable span of the header text, as a tap on the link would.
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(clear);
        await("clear alert", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != deleteAlert);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await("empty playlist", () -> playlist().isEmpty());
    }

    @Test
    public void offlineEpisodesAreDownloadedMarkedAndDeletedWhenOutdated() throws Exception {
        // The server holds the full file for d1 only; d2's download URL has no file behind it.
        serve("downloads/d1.mp3", "episode one".getBytes(StandardCharsets.UTF_8));
        // a broken earlier download left part of d1's file behind
        File downloaded = new File(app.getExternalFilesDir(null), "offline_audios/d1/audio.mp3");
        downloaded.getParentFile().mkdirs();
        // A three-byte leftover; the later check for the full "episode one" shows the download
        // replaces it instead of keeping or extending it.
        Files.write(downloaded.toPath(), "epi".getBytes(StandardCharsets.UTF_8));
        app.getDataStoreManager().putBoolean(PreferenceKeys.offlineAudioAutoDownloadEnabled, true, app);
        // The DataStore write is asynchronous, so the test waits until the switch reads as on
        // before adding clips.
        await("auto download on", () -> preference(PreferenceKeys.offlineAudioAutoDownloadEnabled));

        // with the playlist open, the page adds two episodes; only the first one's download exists on the back end
        MainContentActivity activity = openMainContent();
        activity.dismiss(); // the player sheet's playlist button
        de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog sheet = activity.getItemSource().playlistSheet;
        bridge(activity).addToAudioPlaylist("{\"clips\":[" + clip("d1", "downloads/d1.mp3") + ","
                + clip("d2", "downloads/missing.mp3") + "]}");
        // Both entries are stored even though one download will fail.
        await("entries", () -> playlist().size() == 2);
        // Waits until every download in the unique chain has ended before reading the states.
        awaitAudioWork();
        assertEquals(DownloadState.FINISHED, entry("d1").downloadState);
        // The missing file leaves d2 in ERROR, without touching d1's FINISHED state.
        assertEquals(DownloadState.ERROR, entry("d2").downloadState);
        assertEquals("episode one", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // d1 was finished two days ago: the daily clean-up deletes it and its file
        AudioPlaylistDao dao = de.tordevo.android.app.spon.database.AppDatabase.getInstance(app).audioPlaylistDao();
        // Seconds since the epoch minus 2 × 86,400 s = 172,800 s, so the stored time lies two days
        // back.
        int twoDaysAgo = (int) (System.currentTimeMillis() / 1000) - 2 * 86_400;
        // Writes COMPLETED with that timestamp for d1 through FlowUtils.awaitFlow and blocks until
        // it returns.
        blocking(continuation -> FlowUtils.INSTANCE.awaitFlow(dao.database, false, true,
                new ProgressUpdate(dao, ProgressState.COMPLETED, twoDaysAgo, "d1"), continuation));
        // an article page (not the home page) schedules the clean-up; the open playlist, which took
        // the download results, reloads without it
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        web.loadUrl(HOME + "politik/article.html");
        StartApp.reportPageLoaded(web);
        // Checks Room and the open sheet's adapter together, so the sheet must also drop the row
        // and keep only d2.
        await("outdated audio deleted", () -> entry("d1") == null && sheet.adapter.items.size() == 1);
        // The deletion runs as work; waiting for the chain to end comes before checking that the
        // file is gone.
        awaitAudioWork();
        assertFalse(downloaded.exists());
        // d2 is never finished, so the clean-up keeps it.
        assertNotNull(entry("d2"));
    }

    /** The playlist state the stand-in keeps for the account of the cookie (a GET as the app makes it). */
    private static String syncedState(String cookie) throws Exception {
        javax.net.ssl.HttpsURLConnection get = (javax.net.ssl.HttpsURLConnection)
                new java.net.URL(HOME + "playlist-sync").openConnection();
        get.addRequestProperty("Cookie", cookie);
        // Any status other than 200 gives null, which the sync test reads as "nothing uploaded
        // yet".
        if (get.getResponseCode() != 200) {
            return null;
        }
        try (java.io.InputStream in = get.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String deviceId() throws Exception {
        // The empty default means an empty string reads as "no device id stored yet".
        return blocking(continuation -> app.getDataStoreManager().getString(PreferenceKeys.playlistSyncUuid, "", app, continuation));
    }

    @Test
    public void playlistSyncUploadsChangesAndDownloadsAnotherDevicesPlaylist() throws Exception {
        app.getDataStoreManager().putBoolean(PreferenceKeys.playlistSyncEnabled, true, app);
        await("sync on", () -> preference(PreferenceKeys.playlistSyncEnabled));
        // Sync is switched on, an access token is stored and a session cookie is set for HOME; the
        // cookie is read back in the form requests send it.
        AppPreferences.getPreferences().edit().putString("account_access_token", "token-1").commit();
        android.webkit.CookieManager.getInstance().setCookie(HOME, "session=account-1");
        String cookie = android.webkit.CookieManager.getInstance().getCookie(HOME);
        org.robolectric.android.controller.ActivityController<MainContentActivity> screen =
                Robolectric.buildActivity(MainContentActivity.class, splashOpensMainScreen()).setup();
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(screen.get().getWindow().getDecorView()));

        // a playlist change is uploaded ten seconds later
        bridge(screen.get()).addToAudioPlaylist("{\"clips\":[" + clip("u1", "audio/u1.mp3") + "]}");
        // Polls with a fresh GET on each round until the server returns 200 for this cookie's
        // account.
        await("upload", () -> syncedState(cookie) != null);
        org.json.JSONObject uploaded = new org.json.JSONObject(syncedState(cookie));
        // the device id that the upload created is stored (a write that lands after the upload)
        await("device id", () -> !deviceId().isEmpty());
        String device = deviceId();
        // The uploaded state carries this device's stored id, which is what later lets the app
        // recognise its own state.
        assertEquals(device, uploaded.getString("uuid"));
        assertEquals("u1", uploaded.getJSONArray("clips").getJSONObject(0).getString("id"));

        // coming back to the main screen brings another device's newer playlist into Room
        javax.net.ssl.HttpsURLConnection put = (javax.net.ssl.HttpsURLConnection) new java.net.URL(HOME + "playlist-sync").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.addRequestProperty("Cookie", cookie);
        org.json.JSONObject other = new org.json.JSONObject(clip("s1", "audio/s1.mp3")).put("currentTime", 30).put("progressState", "IN_PROGRESS");
        // The timestamp is now, later than this device's upload, so the state counts as newer.
        put.getOutputStream().write(new org.json.JSONObject().put("uuid", "other-device").put("timestamp", System.currentTimeMillis())
                .put("clips", new org.json.JSONArray().put(other)).toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        // Taking the screen through pause, stop, restart, start and resume is what triggers the
        // download of the newer state.
        screen.pause().stop().restart().start().resume();
        await("synced entry", () -> entry("s1") != null);
        assertEquals(ProgressState.IN_PROGRESS, entry("s1").progressState);
        // The clip's currentTime of 30 shows up as 30 stored seconds.
        assertEquals(30, entry("s1").currentPositionSeconds);

        // this device's own state is not applied again
        app.getDataStoreManager().putLong(PreferenceKeys.playlistSyncTimestamp, 0L, app);
        org.json.JSONObject own = new org.json.JSONObject(clip("o1", "audio/o1.mp3")).put("currentTime", 0).put("finished", false);
        org.json.JSONObject ownState = new org.json.JSONObject().put("uuid", device).put("timestamp", System.currentTimeMillis())
                .put("clips", new org.json.JSONArray().put(own));
        kotlin.Pair<Boolean, Long> eligible = blocking(continuation -> PlaylistSync.INSTANCE.isEligibleForSync(ownState, continuation));
        // The first value of the pair says whether to apply the state; false means this device's
        // own upload is skipped.
        assertFalse(eligible.getFirst());
    }

    @Test
    public void cleanupDeletesTheAutoArtworkWhenDueAndClearsGlidesDiskCache() throws Exception {
        File artwork = new File(app.getExternalFilesDir(null), "android-auto");
        artwork.mkdirs();
        // A hex-named poster that the clean-up should delete, beside auto_placeholder.png, which
        // it must keep.
        File poster = new File(artwork, "0123456789abcdef0123456789abcdef.jpg");
        File icon = new File(artwork, "auto_placeholder.png");
        Files.write(poster.toPath(), new byte[] {1});
        Files.write(icon.toPath(), new byte[] {2});
        // The cache folder is created in advance with one file in it, so its deletion can be
        // observed.
        File glideCache = new File(app.getCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        File cached = new File(glideCache, "cached.0");
        Files.write(cached.toPath(), new byte[] {3});
        // the complete deletion was due yesterday
        app.getDataStoreManager().putLong(PreferenceKeys.autoImagesDeleteAllTimestampMs, System.currentTimeMillis() - 86_400_000L, app);

        // an article page (not the home page) schedules the periodic clean-ups
        MainContentActivity activity = openMainContent();
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        web.loadUrl(HOME + "politik/article.html");
        StartApp.reportPageLoaded(web);
        // Both the poster and the cache file must go, on whatever thread the work runs.
        await("artwork cleaned", () -> !poster.exists() && !cached.exists());
        assertTrue("bundled icons stay", icon.exists());
        // The clean-up stays enqueued under its unique name after running, so it will run again.
        assertFalse(androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("cleanup_auto_images_work").get().isEmpty());
        // The next due time must lie more than 13 days ahead; the one-day margin under 14 allows
        // for the time between storing and checking.
        await("next complete deletion in 14 days", () -> (Long) blocking(continuation -> app.getDataStoreManager().getLong(
                PreferenceKeys.autoImagesDeleteAllTimestampMs, app, continuation)) > System.currentTimeMillis() + 13 * 86_400_000L);
    }

    @Test
    public void androidAutoBrowsesForKnownCallersOnlyWithArtworkFromTheProvider() throws Exception {
        // p2 has totalClips 0 and is expected to be left out of the list, so only p1 appears.
        serve("auto/tab_02.json", "{\"podcasts\":[{\"id\":\"p1\",\"title\":\"Morning podcast\",\"totalClips\":2,"
                + "\"imageUrl\":\"" + HOME + "img/p1.png\"},{\"id\":\"p2\",\"title\":\"Empty podcast\",\"totalClips\":0}]}");
        // A real PNG from the app's assets is served, so the artwork can be decoded; the provider
        // later reports it as image/jpeg.
        serve("img/p1.png", Files.readAllBytes(new File("src/main/assets/auto_icon_podcasts.png").toPath()));
        AppAudioService service = createService();
        android.content.pm.PackageManager pm = app.getPackageManager();
        // Packages sharing the signature of the package "android" count as known callers; the
        // third package has a different one.
        Signature platform = new Signature(new byte[] {1, 2, 3, 4});
        install("android", 1000, platform);
        install("com.google.android.projection.gearhead", 10123, platform);
        install("com.example.other", 10124, new Signature(new byte[] {9, 9, 9}));

        assertNotNull(service.onGetRoot("com.google.android.projection.gearhead", 10123, null));
        assertNull(service.onGetRoot("com.example.other", 10124, null));
        // a caller that claims another app's uid is not that app
        assertNull(service.onGetRoot("com.google.android.projection.gearhead", 10124, null));

        BrowseResult<List<MediaBrowserCompat.MediaItem>> root = new BrowseResult<>();
        service.onLoadChildren(BaseAudioService.BROWSER_ROOT_ID, root);
        await("root tabs", () -> root.sent);
        // The root lists four tabs, and the second is browsable.
        assertEquals(4, root.items.size());
        assertTrue(root.items.get(1).isBrowsable());

        BrowseResult<List<MediaBrowserCompat.MediaItem>> podcasts = new BrowseResult<>();
        // The id matches the file auto/tab_02.json on the server, which supplies the podcast list.
        service.onLoadChildren("tab_02", podcasts);
        await("podcast list", () -> podcasts.sent);
        assertEquals(1, podcasts.items.size());
        MediaBrowserCompat.MediaItem podcast = podcasts.items.get(0);
        assertEquals("podcast_p1", podcast.getMediaId());
        assertEquals("Morning podcast", String.valueOf(podcast.getDescription().getTitle()));
        // The icon URI points at the app's own artwork provider rather than the server URL.
        Uri artwork = podcast.getDescription().getIconUri();
        assertEquals(app.getString(R.string.auto_images_authority), artwork.getAuthority());
        ParcelFileDescriptor image = app.getContentResolver().openFileDescriptor(artwork, "r");
        // Opening the URI proves the provider has stored a non-empty image file.
        assertTrue(image.getStatSize() > 0);
        assertEquals("image/jpeg", app.getContentResolver().getType(artwork));

        // more than a hundred issues come as pages, each to be opened
        serve("auto/latest_issues.json", "{\"totalCount\":150}");
        BrowseResult<List<MediaBrowserCompat.MediaItem>> issues = new BrowseResult<>();
        service.onLoadChildren("latest_issues", issues);
        await("issue pages", () -> issues.sent);
        assertEquals(2, issues.items.size());
        assertTrue(issues.items.get(1).isBrowsable());
    }

    private void install(String packageName, int uid, Signature signature) {
        // With the package name, signature and uid registered, the package manager reports them
        // for lookups by name or uid.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {signature};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
