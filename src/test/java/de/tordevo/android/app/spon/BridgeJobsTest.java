/*
 * Robolectric tests that drive MainContentActivity the way its web pages do: each helper calls the
 * AndroidBridge object registered on a slot's web view, or the web view's client and download
 * listener, then idles the main looper so the work the app posted runs. `open` builds the activity
 * and reports its first page loaded, and it must come first because `web`, `bridge` and
 * `nextStarted` all read the `activity` field it sets. The EngineWebView shadow keeps scripts
 * apart from page loads, so `lastScript` shows what the app told the page while the last loaded
 * URL still names the page. ClickThrottle's static click times are cleared before each test and
 * after each command, so throttling from one step never swallows the next.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import app.datastore.PreferenceKeys;
import app.jalnetor.AndroidBridge;
import app.jalnetor.WebViewSlot;
import app.prefs.AppPreferences;
import app.ui.ClickThrottle;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main content page's jobs that the web page drives through its bridge (AndroidBridge, called
 * here as the page's JavaScript calls it), and the toolbar's, download and link jobs beside them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgeJobsTest.EngineWebView.class)
public class BridgeJobsTest {
    /**
     * Base of most URLs the tests build; links under it count as the app's own site, which is why
     * an article under it opens in the app's lower slot rather than outside.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * Robolectric makes a fresh application for each test, so this reference belongs to the
     * current test only.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Set only by `open`; every helper that reaches a web view or a started intent goes through
     * it, so each test must call `open` before any of them.
     */
    private MainContentActivity activity;

    @Before
    public void setUp() {
        // ClickThrottle keeps its times in a static map that outlives a test, so a command in this
        // test could otherwise be held back by a click recorded in an earlier one.
        ClickThrottle.lastClickTimes.clear();
        // Running with the system property `log` set to true (for example -Dlog=true) sends the
        // Android log to standard output; by default it stays quiet.
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // Android creates the manifest's providers at the process start; androidx.startup's
        // starts WorkManager.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
    }

    /**
     * The web engine's parts that Robolectric's web view leaves out: a javascript: URL runs a
     * script in the page shown, which stays; the pages it reports loaded load completely; a visual
     * state callback is answered once drawn.
     */
    @Implements(WebView.class)
    public static class EngineWebView extends ShadowWebView {
        /**
         * The whole javascript: URL most recently run in this web view, prefix included; null
         * until the app runs a script. Each web view has its own shadow, so each keeps its own
         * value.
         */
        String lastScript;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Scripts never reach the parent class, so the shadow's last loaded URL keeps naming
            // the page on screen; `pageLoaded` and the URL assertions rely on that.
            if (url.startsWith("javascript:")) {
                lastScript = url;
            } else {
                super.loadUrl(url);
            }
        }

        @Implementation
        protected int getProgress() {
            // A constant 100 makes every page look fully loaded to any app code that checks
            // progress before it acts.
            return 100;
        }

        @Implementation
        protected void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
            // The answer is posted to the main looper rather than given inline, so it arrives only
            // when the test next idles the looper, as it would after a frame is drawn.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onComplete(requestId));
        }
    }

    /** The web engine reports the page that the web view was told to load as loaded. */
    private static void pageLoaded(WebView view) {
        ShadowWebView engine = shadowOf(view);
        // Runs the client's start, progress and finish callbacks for the URL the web view was last
        // told to load.
        engine.performSuccessfulPageLoadClientCallbacks();
        view.loadUrl(engine.getLastLoadedUrl());
        // Scripts that the app runs later in the page load no page.
        engine.performNoPageLoadClientCallbacks();
        // The callbacks above may post work of their own; idling runs it before the caller asserts
        // anything.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the main screen as the splash screen does; the web engine loads its first page. */
    private MainContentActivity open(Intent intent) {
        // `setup()` takes the activity through create, start, resume and visible; the idle then
        // runs what the activity posted while creating its web views, so that the lookup below
        // finds one.
        activity = Robolectric.buildActivity(MainContentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the web view found in the decor view gets its load reported; other slots stay
        // unloaded until a test reports them itself.
        pageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        return activity;
    }

    private WebView web(WebViewSlot slot) {
        // The controller hands out the web view for a slot; tests that need a slot other than the
        // shown one go through here.
        return activity.webViewController.getWebView(activity, slot);
    }

    /** The object the page's JavaScript reaches as window.androidBridge. */
    private AndroidBridge bridge(WebViewSlot slot) {
        // Reads back the object the app registered under the name the page uses; if nothing is
        // registered under that name, the cast gives null and the caller fails on its first call.
        return (AndroidBridge) shadowOf(web(slot)).getJavascriptInterface("androidBridge");
    }

    /**
     * The page sends a message; the bridge hands it to the main thread, as on a device. The
     * page's commands come more than a second apart, as a reader's do (ClickThrottle).
     */
    private void send(WebViewSlot slot, String json) {
        // The bridge only posts the message, so the command is not handled until the looper idles.
        bridge(slot).sendMessage(json);
        ShadowLooper.idleMainLooper();
        // Cleared after every command, so two commands one line apart in a test are still both
        // handled.
        ClickThrottle.lastClickTimes.clear();
    }

    /** The web engine reports that the page it was told to load (a blank one, say) is drawn. */
    private void commitPage(WebViewSlot slot) {
        WebView view = web(slot);
        // Hands the client the last loaded URL as the page that became visible; in the onboarding
        // test this is what moves the app back from the lower slot to the home slot.
        shadowOf(view).getWebViewClient().onPageCommitVisible(view, shadowOf(view).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        // Robolectric removes each started intent as it returns it and gives null when none is
        // queued, so `assertNull(nextStarted())` shows that nothing was started since the previous
        // call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for work that runs off the main thread (data store, downloads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds of sleep plus the idling time; the
        // looper is idled before each check so main-thread callbacks of the background work have
        // already run.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    @Test
    public void appNavigationCommandsOpenTheirScreens() {
        open(new Intent());
        WebViewSlot home = WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
        send(home, "{\"id\":\"AppNavigation\",\"target\":\"appinfo\"}");
        // Each target starts its own screen: appinfo opens the native settings, push opens the
        // push settings and selritec opens the library activity.
        assertEquals(NativeSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        send(home, "{\"id\":\"AppNavigation\",\"target\":\"push\"}");
        assertEquals(PushSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        send(home, "{\"id\":\"AppNavigation\",\"target\":\"selritec\"}");
        assertEquals(SelriTecActivity.class.getName(), nextStarted().getComponent().getClassName());
        send(home, "{\"id\":\"AppNavigation\",\"target\":\"playlist\"}");
        // Playlist and font size open fragments in this activity rather than new screens, so they
        // are found by their fragment tags.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("audioPlaylistBottomSheet"));
        send(home, "{\"id\":\"AppNavigation\",\"target\":\"fontsize\"}");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FontSizeDialogFragment"));

        // Tapping the news tab switches the content to the second top-level slot; the homepage
        // command then sent from that slot brings back the first.
        activity.findViewById(R.id.bottom_action_news).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(WebViewSlot.TOP_LEVEL_WEB_VIEW_02, activity.webViewController.getActiveSlot(activity));
        send(WebViewSlot.TOP_LEVEL_WEB_VIEW_02, "{\"id\":\"AppNavigation\",\"target\":\"homepage\"}");
        assertSame(home, activity.webViewController.getActiveSlot(activity));

        // An unknown target, a message without id and text that is no JSON open nothing.
        send(home, "{\"id\":\"AppNavigation\",\"target\":\"elsewhere\"}");
        // Without an id the message names no command, even though its target would be valid.
        send(home, "{\"target\":\"appinfo\"}");
        send(home, "");
        // Every earlier intent has already been consumed by `nextStarted`, so this null covers
        // only the three messages above.
        assertNull(nextStarted());
    }

    @Test
    public void bridgeReturnsTheAppsValues() {
        open(new Intent());
        AndroidBridge bridge = bridge(WebViewSlot.TOP_LEVEL_WEB_VIEW_01);
        // With no stored size the bridge reports the default, typo-m.
        assertEquals("typo-m", bridge.getAppFontSize());
        // `commit` writes synchronously, so the bridge's next read already sees the new size.
        AppPreferences.getPreferences().edit().putString("font_size", "typo-xl").commit();
        assertEquals("typo-xl", bridge.getAppFontSize());
        assertEquals(app.getPackageName(), bridge.getBundleId());
        assertEquals("1.0", bridge.getAppVersionName());
        // A stored override replaces the version code, which the bridge reports as a long.
        AppPreferences.getPreferences().edit().putInt("dev_version_code_287543446", 4711).commit();
        assertEquals(4711L, bridge.getAppVersionCode());
        // A negative override is no override: the package's own code counts.
        AppPreferences.getPreferences().edit().putInt("dev_version_code_287543446", -1).commit();
        // The test package's own version code is 1, so a value of -1 falls back to it.
        assertEquals(1L, bridge.getAppVersionCode());
        // Invalidating writes the cookies through and removes none.
        android.webkit.CookieManager.getInstance().setCookie(HOME, "session=1");
        // After this call the cookie is still readable, so invalidating does not clear it.
        bridge.invalidateCookies("logout");
        assertEquals("session=1", android.webkit.CookieManager.getInstance().getCookie(HOME));
    }

    @Test
    public void pageContextConfiguresThePage() {
        open(new Intent());
        View pushBar = activity.findViewById(R.id.push_bar_layout);
        // A context whose push block has the bar enabled shows the bar, with the block's name
        // filled into the description text.
        bridge(WebViewSlot.TOP_LEVEL_WEB_VIEW_01).sendPageContext(
                "{\"documentId\":\"42\",\"push\":{\"isPushBarEnabled\":true,\"name\":\"Politics\",\"subscription\":\"politics\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pushBar.getVisibility());
        assertEquals(app.getString(R.string.push_bar_description, "Politics"),
                ((android.widget.TextView) activity.findViewById(R.id.push_bar_description)).getText().toString());
        // A context the page could not encode still arrives, with every default: no push bar.
        bridge(WebViewSlot.TOP_LEVEL_WEB_VIEW_01).sendPageContext("{\"documentId\":");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, pushBar.getVisibility());
    }

    @Test
    public void onboardingSubmitStoresItAndRegistersTheChosenTopics() throws Exception {
        // The registration queued below is tied to the stored device token, so one must exist
        // before the page submits.
        AppPreferences.getPreferences().edit().putString("new_c2dm_token", "device-1").commit();
        // One WorkManager serves the whole run: the work that earlier tests' screens queued goes first
        androidx.work.WorkManager.getInstance(app).cancelAllWork().getResult().get();
        // Pruning drops finished work records, so the unique-work query below sees only the work
        // this test queues.
        androidx.work.WorkManager.getInstance(app).pruneWork().getResult().get();
        // The onboarding page given as the start URL opens in the lower slot rather than on the
        // home page.
        open(new Intent().putExtra(app.getUrlExtraKey(), HOME + "onboarding"));
        WebViewSlot onboarding = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
        assertSame(onboarding, activity.webViewController.getActiveSlot(activity));
        // Without the permission flag the page's command is incomplete and changes nothing.
        send(onboarding, "{\"id\":\"SubmitOnboarding\",\"pushTags\":[]}");
        assertSame(onboarding, activity.webViewController.getActiveSlot(activity));

        // With the permission flag present the command is complete; politics is chosen and sports
        // is not.
        send(onboarding, "{\"id\":\"SubmitOnboarding\",\"postponePermissionDialog\":true,\"pushTags\":"
                + "[{\"tag\":\"politics\",\"isSubscribed\":true},{\"tag\":\"sports\",\"isSubscribed\":false}]}");
        // The chosen topics go to the default-tags registration, queued for the device's token (its
        // run, which may change the stored topics, is the push jobs').
        java.util.List<androidx.work.WorkInfo> work = androidx.work.WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("mutually_exclusive_push_delivery_work").get();
        // The first item of the unique work is the default-tags registration; the earlier cancel
        // and prune leave no other work in that chain.
        assertTrue(work.get(0).getTags().contains(
                de.tordevo.android.app.spon.push.fcm.RegisterDefaultPushTagsWorker.class.getName()));
        // Once the blank page that replaces the onboarding page is drawn, the app returns to the
        // home slot.
        commitPage(onboarding);
        assertSame(WebViewSlot.TOP_LEVEL_WEB_VIEW_01, activity.webViewController.getActiveSlot(activity));
        // Each round blocks on a DataStore read of the onboarding flag, with false as its default,
        // until the app's background write has stored true.
        await(() -> (Boolean) kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, done) -> app.getDataStoreManager()
                        .getBoolean(PreferenceKeys.hasSeenOnboardingAppStart, false, app, done)));
    }

    /**
     * An article path under HOME, which the app treats as its own content and shows in the lower
     * slot.
     */
    private static final String ARTICLE = HOME + "politik/story-a-1234.html";

    /** Opens an article as a link from outside does and has its page send its context. */
    private com.google.android.material.appbar.MaterialToolbar openArticle() {
        // With the article as the start URL, the app loads it into the lower slot; that slot's
        // load is reported separately, because `open` reports only the web view it finds first.
        open(new Intent().putExtra(app.getUrlExtraKey(), ARTICLE));
        pageLoaded(web(WebViewSlot.LOWER_LEVEL_WEB_VIEW));
        // The bookmark and sharing flags enable those toolbar actions; the social-media title
        // becomes the share subject and the URL the shared text.
        bridge(WebViewSlot.LOWER_LEVEL_WEB_VIEW).sendPageContext("{\"documentId\":\"1234\",\"collection\":\"articles\","
                + "\"isBookmarkEnabled\":true,\"isSharingEnabled\":true,\"url\":\"" + ARTICLE + "\",\"socialMediaTitle\":\"A story\"}");
        ShadowLooper.idleMainLooper();
        return bottomToolbar();
    }

    private com.google.android.material.appbar.MaterialToolbar bottomToolbar() {
        // The toolbar is looked up again on every call, so a toolbar from a fragment that has
        // since been replaced is never kept.
        return activity.findViewById(R.id.bottom_nav_fragment_container).findViewById(R.id.toolbar_fragment);
    }

    /** Taps an action of the bottom tool bar. */
    private void tap(int action) {
        // Runs the menu item's action as a tap would, with no flags.
        bottomToolbar().getMenu().performIdentifierAction(action, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The last script the app ran in the article's page. */
    private String lastScript() {
        // The shadow for the lower slot's web view is the EngineWebView set in @Config; only that
        // slot's scripts are visible here.
        return ((EngineWebView) org.robolectric.shadow.api.Shadow.extract(web(WebViewSlot.LOWER_LEVEL_WEB_VIEW))).lastScript;
    }

    @Test
    public void bookmarkActionTogglesTheArticlesBookmarkAndTellsThePage() {
        com.google.android.material.appbar.MaterialToolbar toolbar = openArticle();
        assertTrue(toolbar.getMenu().findItem(R.id.action_bookmark).isVisible());
        // Once the page reports the article as not bookmarked, the next tap adds the bookmark.
        send(WebViewSlot.LOWER_LEVEL_WEB_VIEW, "{\"id\":\"BookmarkStatus\",\"isBookmarked\":false}");
        tap(R.id.action_bookmark);
        // The app answers by running a script that calls the page's sendMessage with the command
        // as a quoted JSON string, carrying the article's document id and collection.
        assertTrue(lastScript(), lastScript().startsWith("javascript:window.navigator.webBridge.sendMessage('"));
        assertTrue(lastScript(), lastScript().contains("\"id\":\"AddBookmark\",\"documentId\":\"1234\",\"collection\":\"articles\""));

        // Now bookmarked, so the next tap must remove the bookmark.
        send(WebViewSlot.LOWER_LEVEL_WEB_VIEW, "{\"id\":\"BookmarkStatus\",\"isBookmarked\":true}");
        // A status without its flag leaves the known state as it is.
        send(WebViewSlot.LOWER_LEVEL_WEB_VIEW, "{\"id\":\"BookmarkStatus\"}");
        // The flagless status above kept the state at bookmarked, so this tap deletes.
        tap(R.id.action_bookmark);
        assertTrue(lastScript(), lastScript().contains("\"id\":\"DeleteBookmark\""));
    }

    /** The intent a share sheet that the app opened carries. */
    private Intent sharedIntent() {
        // The share sheet comes as a chooser intent that wraps the actual send intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareOpensTheShareSheetWithTitleAndUrl() {
        com.google.android.material.appbar.MaterialToolbar toolbar = openArticle();
        tap(R.id.action_share);
        Intent send = sharedIntent();
        // The toolbar's share takes its subject from the context's social-media title and its text
        // from the article URL, to which the app adds a fixed query parameter.
        assertEquals("A story", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(ARTICLE + "?sara_ref=re-so-app-sh", send.getStringExtra(Intent.EXTRA_TEXT));

        // A page's ShareLink command is shared as given: its title and link, with no parameter
        // added.
        send(WebViewSlot.LOWER_LEVEL_WEB_VIEW, "{\"id\":\"ShareLink\",\"title\":\"Other story\",\"link\":\"" + HOME + "b-a-1.html\"}");
        send = sharedIntent();
        assertEquals("Other story", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(HOME + "b-a-1.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // Without a link there is nothing to share.
        send(WebViewSlot.LOWER_LEVEL_WEB_VIEW, "{\"id\":\"ShareLink\",\"title\":\"Other story\"}");
        assertNull(nextStarted());
    }

    /**
     * Account pages are on a different host from HOME; every account URL the app builds starts
     * with this base.
     */
    private static final String ACCOUNT = "https://127.0.0.1:8080/account/";

    @Test
    public void accountScreensOpenAndTheLoginResultIsStored() {
        open(new Intent());
        WebView lower = web(WebViewSlot.LOWER_LEVEL_WEB_VIEW);
        // The login command loads the account authentication page into the lower slot, under the
        // prefix that belongs to the given domain.
        bridge(WebViewSlot.TOP_LEVEL_WEB_VIEW_01).openAccountScreenLogin("{\"targetUrl\":\"" + ARTICLE + "\",\"domain\":\"spiegel\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(ACCOUNT + "publication1/authenticate", shadowOf(lower).getLastLoadedUrl());
        pageLoaded(lower);
        // Once the account page has loaded, the top bar is replaced by the customer-management
        // toolbar.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.top_nav_fragment_container)
                instanceof de.tordevo.android.app.spon.fragments.CustomerManagementTopToolBarFragment);

        // The page ends the login by handing the app its token; one without a token stores none.
        android.webkit.WebViewClient client = shadowOf(lower).getWebViewClient();
        // The client takes over the native close URL and returns true; with an empty token it
        // stores nothing.
        assertTrue(client.shouldOverrideUrlLoading(lower, "nativeapp://closeafteraccesstoken?accessToken="));
        ShadowLooper.idleMainLooper();
        assertNull(AppPreferences.getPreferences().getString("account_access_token", null));
        // With a token the app stores it in the preferences as the account access token.
        assertTrue(client.shouldOverrideUrlLoading(lower, "nativeapp://closeafteraccesstoken?accessToken=token-1"));
        ShadowLooper.idleMainLooper();
        assertEquals("token-1", AppPreferences.getPreferences().getString("account_access_token", null));

        // Registering starts at the same page, with the publication's prefix.
        ClickThrottle.lastClickTimes.clear();
        // Registering uses the same authentication page; the other domain gives the other
        // publication prefix.
        bridge(WebViewSlot.LOWER_LEVEL_WEB_VIEW).openAccountScreenRegister("{\"domain\":\"manager\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(ACCOUNT + "publication2/authenticate", shadowOf(lower).getLastLoadedUrl());

        ClickThrottle.lastClickTimes.clear();
        // The account command appends the given path to the account base.
        bridge(WebViewSlot.LOWER_LEVEL_WEB_VIEW).openAccountScreenAccount("{\"path\":\"orders\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(ACCOUNT + "orders", shadowOf(lower).getLastLoadedUrl());

        ClickThrottle.lastClickTimes.clear();
        bridge(WebViewSlot.LOWER_LEVEL_WEB_VIEW).openAccountScreenLogout("{}");
        ShadowLooper.idleMainLooper();
        assertEquals(ACCOUNT + "abmelden.html", shadowOf(lower).getLastLoadedUrl());
        // The logout page is told to close the account screen when done, and then does so.
        assertTrue(client.shouldOverrideUrlLoading(lower, ACCOUNT + "abmelden.html"));
        assertEquals(ACCOUNT + "abmelden.html?targetUrl=nativeapp%3A%2F%2Fcloseaccount", shadowOf(lower).getLastLoadedUrl());
        // The close command ends the account screen and removes the stored access token.
        assertTrue(client.shouldOverrideUrlLoading(lower, "nativeapp://closeaccount"));
        ShadowLooper.idleMainLooper();
        assertNull(AppPreferences.getPreferences().getString("account_access_token", null));
    }

    /**
     * JUnit makes a new folder for each test and deletes it afterwards; the back end serves the
     * files placed in it.
     */
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();

    /** Starts the back end's stand-in on the temp folder, waiting while the port is still taken. */
    private backend.BackendServer startBackend() throws Exception {
        // Retries every 100 ms while the port is still bound, up to 600 retries (about a minute),
        // and then rethrows the BindException; an earlier test's server may still be releasing the
        // port.
        for (int attempt = 0; ; attempt++) {
            try {
                return backend.BackendServer.start(folder.getRoot(), backend.BackendServer.PORT);
            } catch (java.net.BindException e) {
                if (attempt == 600) throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void downloadFetchesChecksAndOpensThePdf() throws Exception {
        // The back end serves the folder root, so files in this account folder appear under the
        // ACCOUNT base.
        java.io.File files = folder.newFolder("account");
        // A minimal PDF, from its header through its end-of-file marker, which is enough to pass
        // the app's check.
        java.nio.file.Files.write(new java.io.File(files, "issue.pdf").toPath(),
                "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes("US-ASCII"));
        // HTML content under a .pdf name, made to fail the check.
        java.nio.file.Files.write(new java.io.File(files, "broken.pdf").toPath(), "<html>gone</html>".getBytes("US-ASCII"));
        backend.BackendServer server = startBackend();
        try {
            open(new Intent());
            WebView lower = web(WebViewSlot.LOWER_LEVEL_WEB_VIEW);
            String pdf = ACCOUNT + "issue.pdf";
            // A download command without its URL is dropped.
            bridge(WebViewSlot.TOP_LEVEL_WEB_VIEW_01).triggerDownload("{\"collection\":\"issue\",\"type\":\"pdf\"}");
            ShadowLooper.idleMainLooper();
            // The dropped command leaves the lower slot on the blank page.
            assertEquals("about:blank", shadowOf(lower).getLastLoadedUrl());
            bridge(WebViewSlot.TOP_LEVEL_WEB_VIEW_01).triggerDownload(
                    "{\"collection\":\"issue\",\"type\":\"pdf\",\"url\":\"" + pdf + "\"}");
            ShadowLooper.idleMainLooper();
            // With a URL, the app loads the file into the lower slot, and the engine then passes
            // it on as a download.
            assertEquals(pdf, shadowOf(lower).getLastLoadedUrl());

            // The web engine hands the file it does not show to the download listener.
            shadowOf(lower).getDownloadListener().onDownloadStart(pdf, "news-app", "attachment; filename=issue.pdf",
                    "application/pdf", 48);
            Intent[] viewer = new Intent[1];
            // The download runs off the main thread, so the test polls; the one-element array lets
            // the lambda hand back the intent it took.
            await(() -> (viewer[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
            assertEquals("application/pdf", viewer[0].getType());

            // A file that is not a PDF fails the check, and the app says so in a notification.
            shadowOf(lower).getDownloadListener().onDownloadStart(ACCOUNT + "broken.pdf", "news-app",
                    "attachment; filename=broken.pdf", "application/pdf", 17);
            android.app.NotificationManager notifications =
                    (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            String failed = app.getString(R.string.file_download_failure_misc);
            // Polls the posted notifications for one whose text is the generic download-failure
            // string.
            await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(
                    n -> failed.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))));
            // The failed file opens no viewer.
            assertNull(nextStarted());
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so the next test's
            // `startBackend` can bind.
            server.stop();
        }
    }

    @Test
    public void linksOutsideTheAppOpenOutsideAndPartnerLinksInThePartnerApp() {
        open(new Intent());
        WebView home = web(WebViewSlot.TOP_LEVEL_WEB_VIEW_01);
        android.webkit.WebViewClient client = shadowOf(home).getWebViewClient();
        // A foreign host is taken over by the client and opened as a VIEW intent with a toolbar
        // colour extra, as a custom tab opens.
        assertTrue(client.shouldOverrideUrlLoading(home, "https://elsewhere.example/page"));
        Intent tab = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://elsewhere.example/page", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.TOOLBAR_COLOR"));

        // A link to a partner's site (assets/partner_apps.json) opens the partner's app; while it
        // is not installed, its store page.
        String partnerLink = "https://www.partner.example/story";
        assertTrue(client.shouldOverrideUrlLoading(home, partnerLink));
        Intent store = nextStarted();
        // While no app answers the partner link, the app opens the partner's store page through
        // the Play Store package.
        assertEquals("market://details?id=com.example.partner", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // This intent matches the one the app resolves, with the partner's package, the link and
        // both categories, so registering a resolver for it makes the partner look installed.
        Intent partner = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(partnerLink)).setPackage("com.example.partner")
                .addCategory(Intent.CATEGORY_DEFAULT).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo installed = new android.content.pm.ResolveInfo();
        installed.activityInfo = new android.content.pm.ActivityInfo();
        installed.activityInfo.packageName = "com.example.partner";
        installed.activityInfo.name = "com.example.partner.Reader";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(partner, installed);
        // The same link now opens in the partner's package with the link as its data.
        assertTrue(client.shouldOverrideUrlLoading(home, partnerLink));
        Intent opened = nextStarted();
        assertEquals("com.example.partner", opened.getPackage());
        assertEquals(partnerLink, opened.getDataString());

        // A link of the app's own site opens in the app, in its article view.
        assertTrue(client.shouldOverrideUrlLoading(home, ARTICLE));
        ShadowLooper.idleMainLooper();
        // A link on the app's own site starts nothing outside; it loads into the lower slot
        // instead.
        assertNull(nextStarted());
        assertEquals(ARTICLE, shadowOf(web(WebViewSlot.LOWER_LEVEL_WEB_VIEW)).getLastLoadedUrl());
    }

    @Test
    public void deniedLinksAreNotLoaded() throws Exception {
        // Three regex entries: one with no fallback, one with a fallback page, and one with no url
        // at all.
        java.nio.file.Files.write(folder.newFile("url-deny-list.json").toPath(), ("{\"urls\":["
                + "{\"url\":\"/denied/\",\"urlType\":\"regex\"},"
                + "{\"url\":\"/moved/\",\"urlType\":\"regex\",\"fallbackUrl\":\"" + HOME + "new-a-9.html\"},"
                + "{\"urlType\":\"regex\"}]}").getBytes("UTF-8"));
        backend.BackendServer server = startBackend();
        try {
            // A page that has loaded has the app fetch the deny list; an entry without a url is left out.
            open(new Intent());
            // The list is kept in the app database too.
            java.util.concurrent.ExecutorService io = java.util.concurrent.Executors.newSingleThreadExecutor();
            // Two rows remain once the entry without a url is left out.
            await(() -> io.submit(() -> de.tordevo.android.app.spon.database.AppDatabase.getInstance(app)
                    .getDeniedUrlDao().getAll().size()).get() == 2);
            io.shutdown();
            assertEquals(2, app.startupTasks.items.size());

            WebView lower = web(WebViewSlot.LOWER_LEVEL_WEB_VIEW);
            android.webkit.WebViewClient client = shadowOf(lower).getWebViewClient();
            // A denied link is taken over: the lower slot shows the blank page and a toast
            // explains why.
            assertTrue(client.shouldOverrideUrlLoading(lower, HOME + "denied/story-a-1.html"));
            ShadowLooper.idleMainLooper();
            assertEquals("about:blank", shadowOf(lower).getLastLoadedUrl());
            assertEquals(app.getString(R.string.denied_url_notice), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // A denied link that names a page to go to instead opens that page.
            assertTrue(client.shouldOverrideUrlLoading(lower, HOME + "moved/story-a-2.html"));
            // An entry with a fallback loads its fallback page in place of the denied link.
            assertEquals(HOME + "new-a-9.html", shadowOf(lower).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
