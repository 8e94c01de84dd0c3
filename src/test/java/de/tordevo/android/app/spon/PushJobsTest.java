/*
 * Robolectric tests for push messages, push registration and the push settings screens, run
 * against a local BackendServer that records the tags registered for each token. Each test gets
 * its own WorkManager with real executors, set as the delegate in startBackend and closed in
 * stopBackend. It also gets a temporary folder of push-settings JSON, which the back end serves to
 * the settings screens. Pushes and new tokens reach the app as intents to PushNotificationService,
 * and registration runs as unique work that awaitPushWork polls until it finishes. Only then are
 * the back end's tags compared. The web view shadow keeps the reported progress, so finishPageLoad
 * can finish a page the way the app's callbacks read it.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.datastore.PreferenceKeys;
import app.jalnetor.AndroidBridge;
import app.push.PushTagSwitchListener;
import app.support2.AppPreferences;
import backend.BackendServer;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.PushSettingsOptionsActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.push.fcm.PushNotificationService;
import de.tordevo.android.app.spon.push.sports.SportsPushSettingsActivity;
import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import ui.pushsettings.PushSettingsHeadlineView;
import ui.pushsettings.PushSettingsLinkView;
import ui.pushsettings.PushSettingsSwitchView;

/** The push jobs: receive and show a push, keep the push registration, the push settings screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushJobsTest.ShadowLoadingWebView.class)
public class PushJobsTest {
    /**
     * Base address for article URLs and for the unreachable push API address in the failure tests.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * Taken per test instance, as JUnit creates one instance per test method.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * Kept so stopBackend can close this test's WorkManager.
     */
    private WorkManagerImpl workManager;

    @Before
    public void startBackend() throws Exception {
        // WorkManager with its real executors, on a database of this test's own.
        Configuration configuration = new Configuration.Builder().build();
        // With setDelegate below, WorkManager.getInstance returns this instance in the app and in
        // the test, so each test sees only its own work.
        workManager = WorkManagerImplExtKt.createTestWorkManager(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()));
        WorkManagerImpl.setDelegate(workManager);
        // Folder the back end serves: push-settings holds the subscription tree and the teams and
        // matches lists the settings screens load.
        File folder = Files.createTempDirectory("push").toFile();
        File settings = new File(folder, "push-settings");
        settings.mkdirs();
        // The main list has breaking news, marked fallbackToAutoSubscribe and later registered as
        // the default tag, then the briefing; the one group, Sections, holds the Sport category
        // that the settings test opens.
        Files.writeString(new File(settings, "in-house.json").toPath(), "{\"main\": ["
                + "{\"subscription\": \"sp_eilmeldung\", \"name\": \"Breaking news\", \"description\": \"\", \"fallbackToAutoSubscribe\": true},"
                + "{\"subscription\": \"sp_lage\", \"name\": \"Briefing\", \"description\": \"Every morning\"}],"
                + "\"groups\": [{\"name\": \"Sections\", \"categories\": [{\"subscription\": \"sp_ressortpush_sport\", \"name\": \"Sport\"}]}]}");
        Files.writeString(new File(settings, "teams.json").toPath(), "[{\"name\": \"Fußball\", \"competition\": [{\"name\": \"League\","
                + " \"id\": \"1\", \"season\": [{\"name\": \"2026\", \"id\": \"9\", \"team\": [{\"name\": \"FC Example\", \"id\": \"7\"}]}]}]}]");
        Files.writeString(new File(settings, "matches.json").toPath(), "[{\"name\": \"Fußball\", \"competition\": [{\"name\": \"League\","
                + " \"id\": \"1\", \"season\": [{\"name\": \"2026\", \"id\": \"9\", \"round\": [{\"match\": [{\"home\": {\"shortname\": \"A\"},"
                + " \"away\": {\"shortname\": \"B\"}, \"id\": \"5\", \"match_date\": \"01.08.\", \"match_time\": \"15:30\"}]}]}]}]}]");
        // Retries every 100 ms, 1200 times, about two minutes before the BindException escapes.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(folder, BackendServer.PORT);
            } catch (BindException e) {
                if (i == 1200) throw e; // another run on this machine holds the port for a while
                Thread.sleep(100);
            }
        }
        // The push settings screens need the system's services package.
        PackageInfo services = new PackageInfo();
        // Long.MAX_VALUE as the version code means no comparison against a minimum version can
        // find this package too old.
        services.packageName = "com.google.android.gms";
        services.setLongVersionCode(Long.MAX_VALUE);
        shadowOf(app.getPackageManager()).installPackage(services);
    }

    @After
    public void stopBackend() {
        // After the server stops, the WorkManager is closed and the delegate cleared, so the next
        // test starts with a fresh one.
        backend.stop();
        WorkManagerImplExtKt.close(workManager);
        WorkManagerImpl.setDelegate(null);
    }

    /** Hands an intent to the messaging service as the messaging SDK does. */
    private void deliver(Intent intent) {
        // create() runs onCreate as the system would, then startCommand passes no flags and start
        // id 1.
        Robolectric.buildService(PushNotificationService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Builds a messaging event from alternating keys and values, so ("title", "Breaking") becomes
     * the extra title=Breaking; an odd count throws on the missing value.
     */
    private Intent message(String... keysAndValues) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "push");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    private void newToken(String token) {
        // A token change arrives as its own action, with the token in the "token" extra.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
    }

    /** Runs the main looper until the push work has finished; FAILED if any of it failed. */
    private WorkInfo.State awaitPushWork() throws Exception {
        // Up to 3000 rounds of idling plus a 10 ms sleep, at least 30 s; an empty list means
        // nothing has been enqueued yet, so polling goes on.
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            List<WorkInfo> work = WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork("mutually_exclusive_push_delivery_work").get();
            if (!work.isEmpty() && work.stream().allMatch(info -> info.getState().isFinished())) {
                // One failed item makes the whole result FAILED.
                return work.stream().anyMatch(info -> info.getState() == WorkInfo.State.FAILED)
                        ? WorkInfo.State.FAILED : WorkInfo.State.SUCCEEDED;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the push work did not finish");
    }

    private static Set<String> tags(String... tags) {
        // Returns a set so comparisons with the back end ignore order.
        return new HashSet<>(Arrays.asList(tags));
    }

    /** Robolectric's web view answers getProgress() with 0 whatever it reported: this one keeps the last report. */
    @Implements(WebView.class)
    public static class ShadowLoadingWebView extends ShadowWebView {
        /**
         * Set only by finishPageLoad; starts at 0 like the stock shadow's answer.
         */
        int progress;

        @Implementation
        protected int getProgress() {
            return progress;
        }
    }

    /** The page loads to its end as the host reports it: progress 100 to its chrome client, then finished. */
    private static void finishPageLoad(WebView web) {
        ((ShadowLoadingWebView) Shadow.extract(web)).progress = 100;
        // Progress is stored before the chrome callback, so code that reads getProgress() during
        // it sees 100; the page then finishes with the URL it last loaded.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
    }

    private static AndroidBridge bridge(WebView web) {
        // Returns the object registered for the page under this name.
        return (AndroidBridge) shadowOf(web).getJavascriptInterface("androidBridge");
    }

    private MainContentActivity openMainContent(Intent intent) {
        // Reporting the page as loaded between two idles lets both the start's posted work and
        // what the load sets off run before the test goes on.
        MainContentActivity activity = Robolectric.buildActivity(MainContentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pushIsShownOnceAndOpensItsArticle() {
        AppPreferences.getPrefs().edit().putBoolean("c2dm", true).commit();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A complete push: isFCM "true", title, body, the article URL and the subscription it
        // belongs to.
        String[] push = {"isFCM", "true", "title", "Breaking", "body", "Something happened",
                "url", HOME + "politik/story.html", "subscription", "sp_eilmeldung"};
        // Only a title and a URL, without isFCM: the service shows nothing.
        deliver(message("title", "Breaking", "url", HOME + "politik/story.html"));
        assertEquals("a message not marked isFCM is not shown", 0, shadowOf(notifications).size());

        deliver(message(push));
        // The same push again must not add a second notification.
        deliver(message(push));
        assertEquals("a repeated message is dropped", 1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The channel was created by the application, at high importance.
        assertEquals("the channel that the application created", NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel(shown.getChannelId()).getImportance());
        assertEquals("003_CHANNEL_ID_BREAKING_NEWS_SPON", shown.getChannelId());
        assertEquals("Breaking", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The first action is labelled with the app's bookmark string.
        assertEquals(app.getString(R.string.app_bar_action_bookmark), shown.actions[0].title.toString());

        // The content PendingIntent's saved intent, opened as a tap would open it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        WebView web = StartApp.findWebView(openMainContent(tap).getWindow().getDecorView());
        // The article opens with a sara_ref parameter appended.
        assertEquals(HOME + "politik/story.html?sara_ref=re-in-app-pu-eil", shadowOf(web).getLastLoadedUrl());

        Intent bookmark = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        MainContentActivity bookmarking = openMainContent(bookmark);
        assertEquals("the bookmark action cancels its notification", 0, shadowOf(notifications).size());
        // Until the page is ready, the URL waits in pendingNotificationUrl.
        assertEquals(HOME + "politik/story.html?sara_ref=re-in-app-pu-eil", bookmarking.pendingNotificationUrl);
        WebView page = StartApp.findWebView(bookmarking.getWindow().getDecorView());
        // The page's WebViewReady message releases the pending bookmark.
        bridge(page).sendMessage("{\"id\":\"WebViewReady\"}");
        ShadowLooper.idleMainLooper();
        assertNull("the bookmark is applied once the page is ready", bookmarking.pendingNotificationUrl);
        // The bookmark reaches the page as a javascript: URL calling its web bridge with
        // AddBookmark.
        assertEquals("javascript:window.navigator.webBridge.sendMessage('{\"id\":\"AddBookmark\"}')",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pushRegistrationFollowsTheTokenAndTheChosenTags() throws Exception {
        // Onboarding before a token exists: briefing chosen, breaking news (a default tag) declined;
        // notifications are off, and the page asks for the permission now.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Notifications are off and postponePermissionDialog is false, so the onboarding must
        // request POST_NOTIFICATIONS at once.
        MainContentActivity activity = openMainContent(new Intent());
        bridge(StartApp.findWebView(activity.getWindow().getDecorView())).sendMessage("{\"id\": \"SubmitOnboarding\","
                + " \"pushTags\": [{\"tag\": \"sp_lage\", \"isSubscribed\": true}, {\"tag\": \"sp_eilmeldung\", \"isSubscribed\": false}],"
                + " \"postponePermissionDialog\": false}");
        // Polls up to 500 rounds, at least 5 s, for the permission request.
        for (int i = 0; i < 500 && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Registration waits for a token; this one starts it, and only sp_lage is sent because
        // breaking news was declined.
        newToken("token-1");
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        assertEquals(tags("sp_lage"), backend.pushTags("token-1"));

        // A settings switch adds a tag (relative registration).
        PushTagSwitchListener pushBar = new PushTagSwitchListener();
        pushBar.pushTag = "sp_ressortpush_sport";
        // The listener is used without a screen; CompoundButton is abstract, hence the empty
        // subclass.
        pushBar.onCheckedChanged(new CompoundButton(app) { }, true);
        // The switch adds one tag to those already registered instead of replacing them.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        assertEquals(tags("sp_lage", "sp_ressortpush_sport"), backend.pushTags("token-1"));

        // A new token takes the tags along and frees the old one.
        newToken("token-2");
        // The new token gets the same two tags, and the old token ends with none.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        assertEquals(tags("sp_lage", "sp_ressortpush_sport"), backend.pushTags("token-2"));
        assertEquals(tags(), backend.pushTags("token-1"));
        // 29L keeps the product in long arithmetic: 29 × 24 × 3600 × 1000 = 2,505,600,000 ms,
        // beyond int's range; the next token refresh must lie more than 29 days ahead.
        assertTrue(AppPreferences.getPrefs().getLong("next_fcm_token_refresh_timestamp", 0)
                > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
    }

    @Test
    public void onboardingTagsWaitForTheRetryWhenThePushApiFails() throws Exception {
        // A wrong push API address: the back end answers 405 there.
        app.appProperties.setProperty("push_api_base_url", HOME + "moved/");
        // The onboarding is sent before any token exists, so its tags wait for the token delivered
        // below.
        MainContentActivity activity = openMainContent(new Intent());
        bridge(StartApp.findWebView(activity.getWindow().getDecorView())).sendMessage("{\"id\": \"SubmitOnboarding\","
                + " \"pushTags\": [{\"tag\": \"sp_lage\", \"isSubscribed\": true}, {\"tag\": \"sp_eilmeldung\", \"isSubscribed\": false}],"
                + " \"postponePermissionDialog\": true}");
        ShadowLooper.idleMainLooper();
        newToken("token-1");
        // The registration at the unreachable address leaves the work FAILED.
        assertEquals(WorkInfo.State.FAILED, awaitPushWork());
        long retry = AppPreferences.getPrefs().getLong("next_push_update_timestamp", 0) - System.currentTimeMillis();
        // The retry must fall 1,500,000 to 1,800,000 ms (25 to 30 minutes) ahead; the lower bound
        // leaves room for the test's own run time.
        assertTrue("retried in 30 minutes: " + retry, retry > 25 * 60 * 1000 && retry <= 30 * 60 * 1000);
        // The chosen and the declined tags are stored separately until the retry sends them.
        assertEquals("the chosen tags wait for the retry", "sp_lage",
                AppPreferences.getPrefs().getString("push_pending_onboarding_tags", ""));
        assertEquals("sp_eilmeldung", AppPreferences.getPrefs().getString("push_pending_not_to_be_subscribed_tags", ""));
        // Nothing reached the back end for this token.
        assertEquals(tags(), backend.pushTags("token-1"));
    }

    @Test
    public void aNewTokenKeepsTheStoredTagsWhenTheirListFails() throws Exception {
        // Stored tags form one string, each tag followed by '#'.
        AppPreferences.getPrefs().edit().putString("new_c2dm_token", "token-1").putString("subscribed_tags", "sp_lage#").commit();
        app.appProperties.setProperty("push_api_base_url", HOME + "moved/");
        newToken("token-2");
        // The state is not checked: only the stored tags matter once the work is done.
        awaitPushWork();
        // A failed request must leave the stored tags exactly as they were.
        assertEquals("sp_lage#", AppPreferences.getPrefs().getString("subscribed_tags", ""));
    }

    @Test
    public void finishedPagesRefreshTheTokenAndTheDefaultTags() throws Exception {
        // With a token already stored, the switch below registers at once.
        AppPreferences.getPrefs().edit().putString("new_c2dm_token", "token-1").commit();
        PushTagSwitchListener pushBar = new PushTagSwitchListener();
        pushBar.pushTag = "sp_lage";
        pushBar.onCheckedChanged(new CompoundButton(app) { }, true);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());

        // The token is 30 days old: the main screen's next finished page refreshes it.
        AppPreferences.getPrefs().edit().putLong("next_fcm_token_refresh_timestamp", 1).commit();
        // The value 1 lies far in the past, so the token refresh is due.
        WebView web = StartApp.findWebView(openMainContent(new Intent()).getWindow().getDecorView());
        // The refresh starts from the finished page, not from opening the screen.
        finishPageLoad(web);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        String token = AppPreferences.getPrefs().getString("new_c2dm_token", null);
        // The stored token is now the value FirebaseMessaging's a() returns, no longer token-1.
        assertEquals(FirebaseMessaging.getInstance(null).a(), token);
        // The tags move to the new token, and token-1 is freed.
        assertEquals(tags("sp_lage"), backend.pushTags(token));
        assertEquals(tags(), backend.pushTags("token-1"));

        // Six hours on, a finished page registers the default tags (at most once a second).
        AppPreferences.getPrefs().edit().putLong("next_push_update_timestamp", 1).commit();
        // Waits out the one-second limit since the previous finished page.
        Thread.sleep(1000);
        finishPageLoad(web);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        // sp_eilmeldung is added as the default tag, and the existing sp_lage stays.
        assertEquals(tags("sp_eilmeldung", "sp_lage"), backend.pushTags(token));
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type, int index) {
        // seen counts only children of the given type: with rows [headline, switch, switch], type
        // switch and index 1, the third row is returned. Only direct children are searched, and
        // null comes back when fewer match.
        int seen = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i)) && seen++ == index) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void pushSettingsShowTheLoadedTagsAndRegisterTheSwitches() throws Exception {
        // sp_lage is stored as registered, so the briefing switch starts on.
        AppPreferences.getPrefs().edit().putString("new_c2dm_token", "token-1").putString("subscribed_tags", "sp_lage#").commit();
        ActivityController<de.tordevo.android.app.spon.push.settings.PushSettingsActivity> screen =
                Robolectric.buildActivity(de.tordevo.android.app.spon.push.settings.PushSettingsActivity.class).setup();
        LinearLayout settings = screen.get().findViewById(R.id.settings_view);
        // Polls until the rows built from the back end's JSON appear.
        for (int i = 0; i < 500 && child(settings, PushSettingsSwitchView.class, 0) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The screen opens with a reminder to check the device's notification settings.
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.push_settings_device_settings_reminder_dialog_description),
                ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
        ((CheckBox) reminder.findViewById(R.id.custom_alert_checkbox)).performClick(); // do not remind again
        // The positive button leads to the app's notification settings.
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen.get()).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.push_settings_group_headline_root_level_top),
                child(settings, PushSettingsHeadlineView.class, 0).headlineText.getText().toString());
        // The switches follow the main list's order: breaking news, then the briefing.
        PushSettingsSwitchView breaking = child(settings, PushSettingsSwitchView.class, 0);
        PushSettingsSwitchView briefing = child(settings, PushSettingsSwitchView.class, 1);
        assertEquals("Breaking news", breaking.titleView.getText().toString());
        assertTrue(briefing.switchButton.isChecked());
        assertEquals("Sections", child(settings, PushSettingsLinkView.class, 0).titleView.getText().toString());

        // Both changes stay local until the pause below sends them as one registration, which
        // leaves only sp_eilmeldung.
        breaking.switchButton.setChecked(true);
        briefing.switchButton.setChecked(false);
        screen.pause();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        assertEquals(tags("sp_eilmeldung"), backend.pushTags("token-1"));

        // The Sections link replaces the rows with that group's categories on the same screen.
        child(settings, PushSettingsLinkView.class, 0).linkView.performClick();
        assertEquals("Sport", child(settings, PushSettingsSwitchView.class, 0).titleView.getText().toString());
        // Back returns to the top level, then leaves the screen.
        screen.get().getOnBackPressedDispatcher().onBackPressed();
        // The first back only leaves the group; the second finishes the activity.
        assertEquals("Breaking news", child(settings, PushSettingsSwitchView.class, 0).titleView.getText().toString());
        assertFalse(screen.get().isFinishing());
        screen.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.get().isFinishing());

        // The next opening shows no reminder once its reading of the setting is done.
        for (int i = 0; i < 500 && !Boolean.FALSE.equals(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                app.getDataStoreManager().getBoolean(PreferenceKeys.pushSettingsReminderEnabled, true, app, done))); i++) {
            Thread.sleep(10);
        }
        // The poll above waited until the data store reads false for the reminder, because the
        // checked box is saved asynchronously.
        ComponentActivity again = Robolectric.buildActivity(de.tordevo.android.app.spon.push.settings.PushSettingsActivity.class).setup().get();
        // The lifecycle scope's job has children while the screen is still reading the setting;
        // once none remain, the reading is done.
        Job reminderJob = JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(again).getCoroutineContext());
        for (int i = 0; i < 500 && reminderJob.getChildren().iterator().hasNext(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The latest dialog is still the first screen's reminder, so the second screen showed
        // none.
        assertSame(reminder, ShadowDialog.getLatestDialog());
    }

    @Test
    public void olderPushSettingsScreensOpenTheSubscriptionTree() throws Exception {
        AppPreferences.getPrefs().edit().putString("new_c2dm_token", "token-1").putString("subscribed_tags", "sp_lage#").commit();
        // The older options screen lists its links as TextViews: index 0 opens the subscription
        // tree, index 1 the sports settings.
        PushSettingsOptionsActivity options = Robolectric.buildActivity(PushSettingsOptionsActivity.class).setup().get();
        LinearLayout links = options.findViewById(R.id.settings_view);
        child(links, TextView.class, 1).performClick();
        Intent sports = shadowOf(options).getNextStartedActivity();
        assertEquals(SportsPushSettingsActivity.class.getName(), sports.getComponent().getClassName());
        child(links, TextView.class, 0).performClick();
        Intent tree = shadowOf(options).getNextStartedActivity();

        // The older settings activity is started with the tree link's intent, as the options
        // screen would start it.
        ActivityController<de.tordevo.android.app.spon.push.PushSettingsActivity> screen =
                Robolectric.buildActivity(de.tordevo.android.app.spon.push.PushSettingsActivity.class, tree).setup();
        LinearLayout rows = screen.get().findViewById(R.id.settings_view);
        for (int i = 0; i < 500 && child(rows, ua.CheckBoxPreference.class, 0) == null; i++) {
            // Advances the main looper's clock by 100 ms each round, so delayed posts run as well.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ua.SwitchPreference master = child(rows, ua.SwitchPreference.class, 0);
        // sp_lage is stored as subscribed, so the master switch of its group is on.
        assertTrue("an active subscription switches its group on", master.isChecked());
        ua.CheckBoxPreference breaking = child(rows, ua.CheckBoxPreference.class, 0);
        assertEquals("Breaking news", breaking.getTitle());
        breaking.setChecked(true);
        // Pausing registers the changed checkbox together with the stored tag.
        screen.pause();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitPushWork());
        assertEquals(tags("sp_eilmeldung", "sp_lage"), backend.pushTags("token-1"));

        // A group row starts another instance of the same activity with the group named in
        // "startingGroupName".
        child(rows, ua.GroupPreference.class, 0).performClick();
        Intent group = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(de.tordevo.android.app.spon.push.PushSettingsActivity.class.getName(), group.getComponent().getClassName());
        assertNotNull(group.getStringExtra("startingGroupName"));
    }
}
