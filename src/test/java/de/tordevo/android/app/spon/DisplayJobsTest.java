/*
 * Robolectric tests for the app's display jobs. Each opens real activities, changes something
 * through views, dialogs, the DataStore or the database, then idles the main looper or polls until
 * the app's background work has caught up. Two shadows extend Robolectric's: FindingWebView
 * records find calls in a static list, and DarkeningSettings keeps the darkening flag that the
 * stock settings shadow drops. Every activity is started through `start` and torn down in
 * `destroyActivities`, which also clears UrlHelper's static URL caches, so no state carries into
 * the next test. Helpers search view trees by class or shown text, because most checks reach into
 * dialogs and toolbars the app builds itself.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.datastore.preferences.core.Preferences;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import app.audio.BadgeCollectorBlock;
import app.banner.BannerManager;
import app.banner.NotificationBanner;
import app.datastore.PreferenceKeys;
import app.jalnetor.AndroidBridge;
import app.jalnetor.FindResultListener;
import app.jalnetor.WebViewSlot;
import app.prefs.AppPreferences;
import app.snackbar.ProgressHolder;
import app.ui.AppHelpers;
import app.ui.ClickThrottle;
import app.ui.NavigationTarget;
import app.ui.UrlHelper;
import banner.BannerNotification;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.database.AppDatabase;
import de.tordevo.android.app.spon.layout.FontSizeDialogFragment;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;
import de.tordevo.android.app.spon.push.fcm.PushNotificationService;
import diagnosis.DiagnosisDataUi;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.shadows.ShadowWebView;
import referrer.DebugFlagLoader;

/**
 * The display jobs: find in page, font size, night mode, rating, changelog and in-app messages,
 * banners, the no-connection layout, native and developer settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DisplayJobsTest.FindingWebView.class, DisplayJobsTest.DarkeningSettings.class})
public class DisplayJobsTest {
    // The configured home URL; with no developer override, `UrlHelper.getHomeUrl()` returns
    // exactly this.
    private static final String HOME = "https://localhost:8080/";
    // The controllers of this test's activities, so that `destroyActivities` can bring each one to
    // destroyed.
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Robolectric's web view with a find engine that records what the page was asked to find. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * Static and shared by every web view, so it keeps entries between tests until a test
         * clears it; the entries are "all:" plus the query, "next", "previous" and "clear".
         */
        static final List<String> finds = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            finds.add("all:" + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            finds.add(forward ? "next" : "previous");
        }

        @Implementation
        protected void clearMatches() {
            finds.add("clear");
        }
    }

    /** Robolectric's web settings, which also keep whether algorithmic darkening is allowed. */
    @Implements(WebSettings.class)
    public static class DarkeningSettings extends ShadowWebSettings {
        /**
         * False until the app sets it; the dark-mode test expects true on every slot, so the app
         * must allow darkening when it creates each web view.
         */
        private boolean darkeningAllowed;

        @Implementation
        protected void setAlgorithmicDarkeningAllowed(boolean allowed) {
            darkeningAllowed = allowed;
        }

        @Implementation
        protected boolean isAlgorithmicDarkeningAllowed() {
            return darkeningAllowed;
        }
    }

    /** The application (created at first use, so that a test can lay files for its start). */
    private static MainApplication app() {
        // With LazyApplication ON, the first call here creates the application and runs its
        // onCreate; until then a test can prepare files that the start will read.
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /** What the DataStore holds now. */
    private static Preferences stored() {
        try {
            // Blocks until the preferences flow emits its first value, which gives a snapshot of
            // the current contents; an interrupt becomes a test failure.
            return (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                    kotlinx.coroutines.flow.FlowKt.first(app().getDataStoreManager().getPreferencesFlow(app()), done));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the DataStore holds the value (its writes run on a background thread). */
    private static <T> void awaitStored(Preferences.Key<T> key, T value) throws Exception {
        // Compares from the expected side, so a key not yet stored (null) counts as not there yet.
        idleUntil(() -> value.equals(stored().get(key)));
    }

    /** Idles the main looper until the condition holds (coroutines and DataStore reads run off it). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        // Checks before idling, so a condition that already holds costs no sleep; gives up after
        // 500 rounds of 10 ms.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("condition never held");
    }

    /** Starts the activity as Android would; it is destroyed after the test (see {@link #destroyActivities}). */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setup()` brings the activity to resumed; recording the controller is what lets the
        // teardown destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * AppCompat applies a night-mode change to every live activity, and the main looper's queue
     * is new in each test: activities left from an earlier test can't be recreated then.
     */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Activities the app already finished and destroyed are skipped, since taking them
            // through pause and stop again would fail.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // The process ends too: the next one derives these URLs from its own settings again
        UrlHelper.cachedHomeUrl = UrlHelper.cachedAccountHost = UrlHelper.cachedAccountMenuUrl = null;
        UrlHelper.cachedOnboardingUrl = UrlHelper.cachedSectionsUrl = UrlHelper.cachedSearchUrl = null;
    }

    private MainContentActivity openMainContent() {
        MainContentActivity activity = start(MainContentActivity.class, null);
        ShadowLooper.idleMainLooper();
        // Reports the first web view's page as loaded, so the activity goes through its
        // page-loaded path before any assertion.
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static AlertDialog latestAlert() {
        // The most recently shown dialog, whether or not it is still showing; the cast fails when
        // the dialog is not AppCompat's AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return (AlertDialog) dialog;
    }

    @Test
    public void findInPageSearchesTheWebViewAndShowsItsResultsInTheToolbar() {
        MainContentActivity activity = openMainContent();
        // Opening the page may already record finds, so only what this test causes stays in the
        // list.
        FindingWebView.finds.clear();
        MaterialToolbar toolbar = (MaterialToolbar)
                ((ViewGroup) activity.findViewById(R.id.top_nav_fragment_container)).getChildAt(0);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // Submitting the query starts a search for every match in the page.
        searchView.setQuery("Klima", true);
        ShadowLooper.idleMainLooper();
        assertEquals("all:Klima", FindingWebView.finds.get(FindingWebView.finds.size() - 1));

        // The first argument is the zero-based active match: 1 of 4 is shown as "2/4".
        new FindResultListener(activity).onFindResultReceived(1, 4, true);
        ShadowLooper.idleMainLooper();
        List<TextView> texts = new ArrayList<>();
        collect(searchView, texts);
        boolean shown = false;
        // Scans every text view under the search view, because the count label is not looked up by
        // id.
        for (TextView text : texts) shown |= "2/4".contentEquals(text.getText());
        assertTrue("the toolbar shows the match count", shown);

        List<View> buttons = new ArrayList<>();
        // Buttons are TextViews, so they were collected too; the last one found steps forward and
        // the one before it steps back, which is what the expected "next, previous" order checks.
        for (TextView text : texts) if (text instanceof android.widget.Button) buttons.add(text);
        buttons.get(buttons.size() - 1).performClick();
        buttons.get(buttons.size() - 2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("next", "previous"),
                FindingWebView.finds.subList(FindingWebView.finds.size() - 2, FindingWebView.finds.size()));

        // An emptied query finds nothing: the matches are cleared, no search is started
        searchView.setQuery("", false);
        ShadowLooper.idleMainLooper();
        assertEquals("clear", FindingWebView.finds.get(FindingWebView.finds.size() - 1));
    }

    private static void collect(View view, List<TextView> out) {
        // A depth-first walk that lists a parent before its children and includes subclasses such
        // as Button and EditText.
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void fontSizeDialogStoresTheSizeThatTheBridgeReturns() {
        MainContentActivity activity = openMainContent();
        activity.showFontSizeDialog();
        ShadowLooper.idleMainLooper();
        FontSizeDialogFragment dialog = (FontSizeDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("FontSizeDialogFragment");
        assertNotNull(dialog);
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        // The reload count before the tap, so the check below counts only the reload the font
        // change causes.
        int reloads = shadowOf(web).getReloadInvocations();
        // One step up from the default typo-m gives typo-l, stored at once and reported by the
        // bridge.
        dialog.getView().findViewById(R.id.font_size_up_image_view).performClick();
        assertEquals("typo-l", AppPreferences.getPreferences().getString("font_size", null));
        assertEquals("typo-l", ((AndroidBridge) shadowOf(web).getJavascriptInterface("androidBridge")).getAppFontSize());
        // The new size reaches the page by reloading it exactly once.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void darkModeDialogStoresAndAppliesTheChoiceAndTheWebViewsMayDarken() {
        MainContentActivity activity = openMainContent();
        for (WebViewSlot slot : WebViewSlot.values()) {
            WebView web = activity.webViewController.getWebView(activity, slot);
            // The slot name is the failure message, so a failing slot is named.
            assertTrue(slot.toString(), web.getSettings().isAlgorithmicDarkeningAllowed());
        }
        AppHelpers.showDarkModeDialog(activity);
        AlertDialog dialog = latestAlert();
        // Item 0 of the dialog's list is the dark-on choice.
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("dark_mode_on", AppPreferences.getDarkModeSetting());
        // The choice is stored and applied in the same step, and the dialog closes itself.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theStoredNightModeIsAppliedWhenTheAppStarts() throws Exception {
        // The default preference file as the dark-mode dialog left it on an earlier run
        String packageName = R.class.getPackageName();
        // Robolectric keeps the app's data directory under its temp folder; the default
        // SharedPreferences file there is named after the package.
        Path preferences = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir")
                .resolve("shared_prefs");
        Files.createDirectories(preferences);
        Files.writeString(preferences.resolve(packageName + "_preferences.xml"),
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                        + "    <string name=\"dark_mode_current_setting\">dark_mode_on</string>\n</map>\n");
        // Starting from NO, so the check below shows that the app's start switched the mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        app(); // the start: MainApplication.onCreate
        assertEquals("dark_mode_on", AppPreferences.getDarkModeSetting());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void timedRatingPromptShowsAndAHighRatingOpensTheStore() throws Exception {
        MainApplication app = app();
        // Eight days ago: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms before now, together with a
        // first-time status.
        app.getDataStoreManager().putString(PreferenceKeys.appRatingDialogStatus, "SHOW_FIRST_TIME", app);
        app.getDataStoreManager().putLong(PreferenceKeys.appRatingDialogTimestamp,
                System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000, app);
        // Puts run in the background; the activity must not open before the status has been
        // stored.
        awaitStored(PreferenceKeys.appRatingDialogStatus, "SHOW_FIRST_TIME");
        MainContentActivity activity = openMainContent();
        // The dialog is decided off the main thread, so the test waits for both the flag and the
        // dialog.
        idleUntil(() -> activity.isShowingAppRatingDialog && ShadowDialog.getLatestDialog() != null);
        AlertDialog rating = latestAlert();
        RatingBar stars = find(rating.getWindow().getDecorView(), RatingBar.class);
        // Five stars with the positive button store SHOW_NEVER and lead to a second dialog, whose
        // positive button opens the app's store page.
        stars.setRating(5);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The second idle runs what the first one posted, which brings up the follow-up dialog.
        ShadowLooper.idleMainLooper();
        awaitStored(PreferenceKeys.appRatingDialogStatus, "SHOW_NEVER");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void lowRatingOffersTheFeedbackMailAndLaterPostpones() throws Exception {
        MainContentActivity activity = openMainContent();
        // Set by hand because the test asks for the rating directly rather than through the page;
        // the low-rating path clears it again.
        activity.isShowingAppRatingDialog = true;
        askForRating(activity);
        ShadowLooper.idleMainLooper();
        // Two stars with the positive button lead to the feedback offer; its positive button
        // starts a mailto intent.
        find(latestAlert().getWindow().getDecorView(), RatingBar.class).setRating(2);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertFalse(activity.isShowingAppRatingDialog);

        askForRating(activity);
        ShadowLooper.idleMainLooper();
        // Choosing later on a fresh prompt stores SHOW_LATER.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        awaitStored(PreferenceKeys.appRatingDialogStatus, "SHOW_LATER");
    }

    /** The request that the page's app-rating command makes (JalneTorObserver: MainContentJob kind 2). */
    private static void askForRating(MainContentActivity activity) {
        coroutines.BuildersKt.launch$default(androidx.lifecycle.x0_2.d(activity), null, null,
                new app.devsettings.MainContentJob(activity, null, 2), 3);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHomePageShowsTheChangelogOnceAndTriggersTheInAppMessageOnceOnboardingWasSeen() throws Exception {
        MainApplication app = app();
        // The onboarding must already have been seen, or the home page would not trigger the
        // in-app message.
        app.getDataStoreManager().putBoolean(PreferenceKeys.hasSeenOnboardingAppStart, true, app);
        awaitStored(PreferenceKeys.hasSeenOnboardingAppStart, true);
        // A pending changelog for a version is what makes the home page show the changelog dialog.
        app.changelogState.version = "0.9";
        app.changelogState.isPending = true;
        // Earlier log entries are cleared, so only this test's event can match the check below.
        ShadowLog.clear();
        openMainContent();
        AlertDialog changelog = latestAlert();
        assertTrue(changelog.isShowing());
        // Showing the changelog clears its pending flag, so it appears only once.
        assertFalse(app.changelogState.isPending);
        // The in-app messaging stand-in hears the event (and shows no message)
        idleUntil(() -> ShadowLog.getLogsForTag("InAppMessaging").stream()
                .anyMatch(log -> log.msg.equals("event showMainContentIAM")));
    }

    /** Runs the work off the main thread, as the app's banner work runs (Room refuses the main thread). */
    private static <T> T inBackground(java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            // `get` blocks until the work is done and rethrows its failure wrapped in an
            // ExecutionException; the executor is shut down in either case.
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    private static BannerNotification oldestStoredBanner() throws Exception {
        AppDatabase database = AppDatabase.lock.getInstance(app());
        // The DAO query runs on the helper thread and its result is cast to a banner; null means
        // no banner is stored, which `noStoredBanner` relies on.
        return inBackground(() -> (BannerNotification) db.FlowUtils.runQuery(database.getBannerDao().flow, true, false,
                new BadgeCollectorBlock(11)));
    }

    private static boolean noStoredBanner() {
        try {
            // Wraps checked exceptions, because `idleUntil` takes a BooleanSupplier.
            return oldestStoredBanner() == null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text that the banner shows. */
    private static String bannerText(NotificationBanner banner) {
        return ((TextView) banner.bannerView.findViewById(R.id.banner_text)).getText().toString();
    }

    /** Taps the link in the text view (the banner's text or its playlist line). */
    private static void clickLink(TextView view) {
        // Clicks the first clickable span in the text; the text must be Spanned or the cast fails.
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storedBannersShowOnTheMainScreenOneAfterTheOtherAsTheyAreDismissed() throws Exception {
        inBackground(() -> {
            // The two banners differ in their second argument, 100 against 200; the one with 100
            // is expected first. The second carries "#xOx#"-separated key=value pairs.
            BannerManager.saveBanner(new BannerNotification(0, 100, "first", "type_audios_download_failed", "", false));
            BannerManager.saveBanner(new BannerNotification(0, 200, "second", "type_download_successful",
                    "downloadUrl=" + HOME + "issues/12.html#xOx#metaUrl=" + HOME + "issues/12.json", false));
            return null;
        });
        MainContentActivity activity = openMainContent();
        NotificationBanner[] banner = new NotificationBanner[1];
        // The manager keeps at most one banner per activity, keyed by the activity's id; it counts
        // only once it is shown.
        idleUntil(() -> (banner[0] = BannerManager.banners.get(activity.getId())) != null && banner[0].shown);
        assertEquals(activity.getString(R.string.banner_audios_download_failed), bannerText(banner[0]));
        assertTrue(banner[0].popupWindow.isShowing());
        // The banner pops up anchored to the app bar.
        assertEquals(activity.findViewById(R.id.app_bar), banner[0].anchorView);

        // Tapping the banner dismisses it and deletes its row, and the next stored banner takes
        // its place.
        banner[0].bannerView.performClick();
        idleUntil(() -> banner[0].shown && "second".equals(banner[0].id));
        assertEquals(activity.getString(R.string.banner_download_successful), bannerText(banner[0]));
        assertEquals("second", oldestStoredBanner().bannerId);

        banner[0].bannerView.performClick();
        // After the second tap no row is left and the banner is hidden.
        idleUntil(DisplayJobsTest::noStoredBanner);
        ShadowLooper.idleMainLooper();
        assertFalse(banner[0].shown);
        assertFalse(banner[0].popupWindow.isShowing());
    }

    @Test
    public void addedAudiosBannerOpensThePlaylistAndAFailedDownloadsBannerInTheLibraryStartsItAgain() throws Exception {
        inBackground(() -> {
            // A banner for audio entries added to the playlist, with an amount of 2.
            BannerManager.saveBanner(new BannerNotification(4, 100, "added", "type_audio_entries_added",
                    "audioAmount=2#xOx#singleAudioSubdomain=", true));
            return null;
        });
        MainContentActivity main = openMainContent();
        NotificationBanner[] banner = new NotificationBanner[1];
        idleUntil(() -> (banner[0] = BannerManager.banners.get(main.getId())) != null && banner[0].shown);
        assertEquals(main.getString(R.string.banner_audios_added_to_playlist), bannerText(banner[0]));
        // The playlist link opens the playlist sheet and closes the banner's popup.
        clickLink(banner[0].bannerView.findViewById(R.id.link_to_playlist_text));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("audioPlaylistBottomSheet") != null);
        assertFalse(banner[0].popupWindow.isShowing());

        // In the library a download that fails shows its banner, whose link downloads the issue again
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app(), new Configuration.Builder().build()));
        SelriTecActivity library = start(SelriTecActivity.class, null);
        ClickThrottle.lastClickTimes.clear();
        // No back end is running, so this download fails and its failure banner appears.
        library.openLink(HOME + "issues/13.html", HOME + "issues/13.json");
        awaitFailedDownloads(library, banner, 1);
        assertEquals(library.getString(R.string.banner_download_failed) + " "
                + library.getString(R.string.banner_download_failed_retry), bannerText(banner[0]));
        ClickThrottle.lastClickTimes.clear();
        // The retry link queues the same issue again; the wait then expects a second finished
        // download.
        clickLink(banner[0].bannerView.findViewById(R.id.banner_text));
        awaitFailedDownloads(library, banner, 2);
        // Dismissing the last banner leaves no banner in the database.
        banner[0].bannerView.performClick();
        idleUntil(DisplayJobsTest::noStoredBanner);
    }

    /** Waits until the library's downloads have run and the last one's failure (no back end) shows. */
    private static void awaitFailedDownloads(SelriTecActivity library, NotificationBanner[] banner, int downloads) throws Exception {
        WorkManager workManager = WorkManager.getInstance(app());
        String failed = library.getString(R.string.banner_download_failed);
        idleUntil(() -> {
            try {
                List<WorkInfo> works = workManager.getWorkInfosForUniqueWork("publication_download_work").get();
                // Done when exactly `downloads` works exist, all of them finished, and this
                // activity's banner shows the failure text; the banner found is handed back
                // through the array.
                return works.size() == downloads && works.stream().allMatch(work -> work.getState().isFinished())
                        && (banner[0] = BannerManager.banners.get(library.getId())) != null && banner[0].shown
                        && bannerText(banner[0]).startsWith(failed);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A download banner's id is the issue page URL that was passed to `openLink`.
        assertEquals(HOME + "issues/13.html", banner[0].id);
    }

    /** The network as ConnectivityManager reports it: with validated internet, or without. */
    private static void network(boolean up) {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Up means internet and validated; down means a capability set with neither.
        if (up) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void noConnectionLayoutAndSnackbarShowWhileOfflineAndGoOnRetry() throws Exception {
        network(true);
        MainContentActivity activity = openMainContent();
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The controller keeps the snackbar's callback while the snackbar is shown and null
        // otherwise.
        ProgressHolder snackbar = activity.webViewController.getController();
        View layout = activity.findViewById(R.id.layout_no_connection);
        assertEquals(View.GONE, layout.getVisibility());
        // A page loaded online is the last update that the snackbar will tell
        idleUntil(() -> {
            Integer seconds = stored().get(PreferenceKeys.lastAccessedNonExpiredContentTimestampSeconds);
            return seconds != null && seconds > 0;
        });

        // The network goes down: a page that starts gets the snackbar, its failed load the layout
        network(false);
        // Restarts the page already loaded, now without a network.
        String url = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, url, null);
        ShadowLooper.idleMainLooper();
        assertNotNull("the snackbar shows", snackbar.callback);
        TextView message = ((SnackbarContentLayout) snackbar.callback.i.getChildAt(0)).getMessageView();
        // The last-update part of the message appears only once the stored timestamp has been
        // read.
        idleUntil(() -> message.getText().toString().contains(activity.getString(R.string.no_connection_snackbar_last_update).trim()));
        assertTrue(message.getText().toString().startsWith(activity.getString(R.string.no_connection_snackbar_default)));
        // A host-lookup error shows the no-connection layout and puts the blank page in the web
        // view.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no network", url);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // Back online, the retry button loads the slot's start page again; its start takes both down
        network(true);
        // The retry shows its spinner and starts loading the slot's start page, which the prefix
        // check confirms.
        activity.findViewById(R.id.button_no_connection_retry).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_connection_retry_loading_spinner).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(UrlHelper.getHomeUrl()));
        // Once that page has loaded, the layout and the snackbar are both gone.
        StartApp.reportPageLoaded(web);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, layout.getVisibility());
        assertNull("the snackbar is gone", snackbar.callback);
    }

    @Test
    public void nativeSettingsShowVersionAndOnboardingLinkAndTheDiagnosisPanelCopiesAndSharesOnceRevealed() {
        NativeSettingsActivity settings = start(NativeSettingsActivity.class, null);
        ShadowLooper.idleMainLooper();
        List<TextView> texts = new ArrayList<>();
        collect(settings.findViewById(R.id.settings_view), texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) shown.add(text.getText().toString());
        // The list of shown texts is the failure message, so a missing line can be seen in the
        // output.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith(settings.getString(R.string.app_version_label))));
        assertTrue(shown.contains(settings.getString(R.string.onboarding_settings_link)));
        // The subscriptions link is not among the rows shown here.
        assertFalse(shown.contains(settings.getString(R.string.google_play_subscriptions_link)));

        // The diagnosis panel is hidden until its title was tapped five times: copy does nothing yet
        DiagnosisDataUi panel = find(settings.findViewById(R.id.settings_view), DiagnosisDataUi.class);
        ClipboardManager clipboard = settings.getSystemService(ClipboardManager.class);
        // Before the panel is revealed, its copy button puts nothing on the clipboard.
        panel.copyButton.performClick();
        assertFalse(clipboard.hasPrimaryClip());
        // Exactly five taps on the title reveal the action row.
        for (int i = 0; i < 5; i++) panel.titleView.performClick();
        assertEquals(View.VISIBLE, panel.actionLayout.getVisibility());

        panel.copyButton.performClick();
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied report contains an "app name: value" line ending in a newline, and the
        // purchases section title.
        assertTrue(copied, copied.contains(settings.getString(R.string.diagnosis_data_app_name) + ": "
                + settings.getString(R.string.app_name) + "\n"));
        assertTrue(copied, copied.contains(settings.getString(R.string.diagnosis_iap_purchases_title)));

        // Sharing sends the same text that was copied, wrapped in a chooser.
        panel.shareButton.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unlockedDeveloperSettingsOpenChangeTheUrlsShowThePushTokenAndTheUrlsHoldAtTheNextStart() throws Exception {
        MainApplication app = app();
        // With this flag set, the app offers the developer settings.
        app.getDataStoreManager().putBoolean(PreferenceKeys.personalizeDev, true, app);
        awaitStored(PreferenceKeys.personalizeDev, true);
        // The messaging stand-in makes a token and hands it to the push service, which stores it
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider.class);
        String token = FirebaseMessaging.getInstance(app).a();
        // Runs the service from the intent the app started, through create and one start command,
        // so that it stores the token.
        Robolectric.buildService(PushNotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // The main screen's tool bar offers the developer settings
        MainContentActivity main = openMainContent();
        MaterialToolbar toolbar = (MaterialToolbar)
                ((ViewGroup) main.findViewById(R.id.top_nav_fragment_container)).getChildAt(0);
        // The menu item becomes visible only after the flag has been read in the background.
        idleUntil(() -> toolbar.getMenu().findItem(R.id.action_dev_settings).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_dev_settings, 0);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(DeveloperSettingsActivity.class.getName(), next[0].getComponent().getClassName());

        // So does the native settings' link
        NativeSettingsActivity settings = start(NativeSettingsActivity.class, null);
        idleUntil(() -> settings.developerLinkAdded);
        clickText(settings.findViewById(R.id.settings_view), settings.getString(R.string.developer_settings_link));
        // The intent may come from the activity or from the application context, so both queues
        // are checked.
        idleUntil(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DeveloperSettingsActivity.class.getName(), next[0].getComponent().getClassName());

        DeveloperSettingsActivity developer = start(DeveloperSettingsActivity.class, next[0]);
        ViewGroup rows = developer.findViewById(R.id.settings_view);
        // More than three rows means the rows that follow the first ones, the token among them,
        // have been added.
        idleUntil(() -> rows.getChildCount() > 3);
        // Tapping the token row copies the token.
        clickText(rows, token);
        ClipboardManager clipboard = developer.getSystemService(ClipboardManager.class);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An emptied home URL is the harmless mistake: no override is stored, the configured one holds
        enterHomeUrl(rows, "");
        // The empty value is stored, yet the home URL is still the configured one.
        awaitStored(PreferenceKeys.devHomeUrl, "");
        assertEquals(HOME, UrlHelper.getHomeUrl());
        enterHomeUrl(rows, "https://localhost:8080/test");
        // The typed URL is stored with a trailing slash added, and the home URL follows it.
        awaitStored(PreferenceKeys.devHomeUrl, "https://localhost:8080/test/");
        assertEquals("https://localhost:8080/test/", UrlHelper.getHomeUrl());

        // Account pages: a page on the new customer-management host is an account page now
        String account = "https://account.example/konto";
        // Before the change, a page on the new host counts as miscellaneous.
        assertEquals(NavigationTarget.MISCELLANEOUS, UrlHelper.classifyUrl(account + "/abo", false));
        clickText(rows, developer.getString(R.string.dev_settings_cm_base_url_title));
        enterUrl(account);
        awaitStored(PreferenceKeys.devCmBaseUrl, account + "/");
        // After the change, pages under the new base count as account pages.
        assertEquals(NavigationTarget.ACCOUNT, UrlHelper.classifyUrl(account + "/abo", false));
        // another site whose name only ends the same is not
        assertEquals(NavigationTarget.MISCELLANEOUS, UrlHelper.classifyUrl("https://myaccount.example/abo", false));

        // Back after a changed URL reopens the content on a fresh stack
        developer.getOnBackPressedDispatcher().onBackPressed();
        Intent content = shadowOf(developer).getNextStartedActivity();
        assertEquals(MainContentActivity.class.getName(), content.getComponent().getClassName());
        // Exactly these two flags: the content opens as a new task and the old stack is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, content.getFlags());
        assertTrue(developer.isFinishing());

        // The next start reads both back (MainApplication runs DebugFlagLoader before anything else);
        // one process holds one DataStore on the file, so the start's loader is run again
        app.cachedAuthId = null;
        // These caches are cleared so the loader below has to fill them again from the stored
        // values.
        app.cachedVersionName = null;
        UrlHelper.cachedAccountHost = null;
        kg.w_2.u(rg.d_2.A, new DebugFlagLoader(app, new zf.p_2(), null));
        assertEquals("https://localhost:8080/test/", UrlHelper.getHomeUrl());
        // The cached value is the new customer-management base, and the account host is taken from
        // it.
        assertEquals("https://account.example/konto/", app.cachedAuthId);
        assertEquals("account.example", UrlHelper.getAccountHost());
    }

    /** The home-URL row asks for a branch or a free URL: the free URL is typed in. */
    private static void enterHomeUrl(View rows, String url) throws Exception {
        // Clicking the row opens a choice dialog whose positive button leads to the free-URL
        // entry.
        clickText(rows, rows.getContext().getString(R.string.dev_settings_home_url_title));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        enterUrl(url);
    }

    /** Types the URL into the dialog that is about to show and confirms it. */
    private static void enterUrl(String url) throws Exception {
        // The entry dialog shows only after background work, so the test waits for a showing
        // dialog that holds an EditText.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        find(latestAlert().getWindow().getDecorView(), EditText.class).setText(url);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view that shows the text, or its nearest ancestor that takes clicks. */
    private static void clickText(View root, String label) {
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView text : texts) {
            // `contentEquals` compares the text as shown, whatever CharSequence type holds it.
            if (!label.contentEquals(text.getText())) continue;
            View target = text;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        throw new AssertionError("no view shows " + label);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first with the parent first, so the first match in layout order wins; null when
        // the tree has none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
