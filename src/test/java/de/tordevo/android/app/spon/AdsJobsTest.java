/*
 * Runs the app under Robolectric to check consent from the page's bridge, web view registration,
 * ad-slot requests against a local backend serving files from a temporary folder, install-referrer
 * storage and delivery, and deep-link tracking. Helpers poll the main looper until a condition
 * holds, read DataStore values by blocking on the first emitted preferences, open the main content
 * screen and report its page as loaded, and search the captured logs. The ad-slot test registers
 * an event-bus subscriber and starts a server, and it must release both in finally because both
 * are process-wide.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.datastore.preferences.core.Preferences;
import androidx.preference.PreferenceManager;
import app.datastore.PreferenceKeys;
import app.jalnetor.AndroidBridge;
import backend.BackendServer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import io.ixvalor.androidads.TestActivity;
import io.ixvalor.androidads.adslots.AdSlotConfig;
import io.ixvalor.androidads.adslots.AdSlotListener;
import io.ixvalor.androidads.adslots.AdSlotManager;
import io.ixvalor.androidads.adslots.AdSlotManagerConfig;
import io.ixvalor.androidads.adslots.BaseAdSlot;
import io.ixvalor.androidads.adslots.DeviceType;
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig;
import io.ixvalor.androidads.adslots.autonative.AutonativeRatio;
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig;
import io.ixvalor.androidads.events.HeaderBidderReadyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import referrer.InstallReferrerHelper;
import referrer.StartupTask;
import referrerclient.ReferrerClient;

/** Ads, consent, analytics and install attribution; the ad-slot library run as a library. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * Base address for the page and content URLs; the expected targeting values reuse it.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * Robolectric creates this application before each test, so its start-up work has run by the
     * time the test body starts.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls up to 1000 times with 10 ms sleeps, roughly ten seconds, and idles the main looper
     * each round so that work posted there can run; it fails the test when the condition never
     * holds.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting: " + what);
    }

    private <T> T stored(Preferences.Key<T> key) {
        try {
            // Blocks on the first value of the app's preferences flow, so it reads the current
            // snapshot instead of waiting for a change.
            Preferences preferences = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> kotlinx.coroutines.flow.FlowKt.first(app.getDataStoreManager().getPreferencesFlow(app), done));
            return preferences.get(key);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private MainContentActivity openMainContent(Intent intent) {
        // setup drives the activity through create, start and resume; idling then runs what those
        // steps posted before the page is reported as loaded.
        MainContentActivity activity = Robolectric.buildActivity(MainContentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The page load is reported by hand so that code waiting for it can proceed.
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static boolean logged(String tag, String text) {
        // Searches every message logged under the tag so far, so earlier entries from the same
        // test also match.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void consentFromThePageSetsAnalyticsCollection() {
        WebView web = StartApp.findWebView(openMainContent(new Intent()).getWindow().getDecorView());
        AndroidBridge bridge = (AndroidBridge) shadowOf(web).getJavascriptInterface("androidBridge");
        // collectionEnabled on this object is what the assertions check after each bridge message.
        j1_2 analytics = FirebaseAnalytics.getInstance(app).a;

        // Order matters: setting true first makes the refused message observable, and setting
        // false last shows the flag still follows valid messages.
        bridge.sendMessage("{\"id\":\"Consent\",\"firebaseAnalytics\":true}");
        assertTrue(analytics.collectionEnabled);
        // A value that is not a boolean is refused whole: collection stays as it was.
        bridge.sendMessage("{\"id\":\"Consent\",\"firebaseAnalytics\":\"maybe\"}");
        assertTrue(analytics.collectionEnabled);
        bridge.sendMessage("{\"id\":\"Consent\",\"firebaseAnalytics\":false}");
        assertFalse(analytics.collectionEnabled);
    }

    @Test
    public void contentWebViewsAreRegisteredWithTheAdsSdkAndThePageGetsTheAdvertisingId() {
        WebView web = StartApp.findWebView(openMainContent(new Intent()).getWindow().getDecorView());
        // Registration is visible only through the ads SDK's log line naming this web view.
        assertTrue(logged("MobileAds", "web view registered: " + web));
        AndroidBridge bridge = (AndroidBridge) shadowOf(web).getJavascriptInterface("androidBridge");
        // The page reads the advertising ID through the same bridge object that its scripts use.
        assertEquals("00000000-0000-0000-0000-000000000000", bridge.getAdvertisingId());
    }

    /** Records what a slot's listener hears. */
    private static final class SlotResult implements AdSlotListener {
        volatile String failure;
        volatile boolean loaded;

        @Override public void onAdLoaded() { loaded = true; }
        @Override public void onAdFailedToLoad(String errorMessage) { failure = errorMessage; }
        @Override public void onAdOpened() { }
        @Override public void onAdClicked() { }
        @Override public void onAdClosed() { }
        @Override public void onAdEmpty() { }
    }

    /** Collects the names of the header bidders that have answered. */
    public static final class BidderAnswers {
        final Set<String> names = new HashSet<>();

        @Subscribe
        public synchronized void onReady(HeaderBidderReadyEvent event) {
            names.add(event.getHeaderBidder().getNameOfHeaderBidder());
        }

        synchronized boolean all(int count) {
            return names.size() == count;
        }

        synchronized void clear() {
            names.clear();
        }

        synchronized boolean has(String name) {
            return names.contains(name);
        }
    }

    /** Other builds on this machine may hold the port for a while: wait for it. */
    private static BackendServer startBackend(File folder) throws Exception {
        // Tries 1201 times, 100 ms apart, about two minutes in all, then rethrows the last bind
        // failure; any other exception ends the loop at once.
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(folder, BackendServer.PORT);
            } catch (java.net.BindException e) {
                if (i == 1200) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static void write(File folder, String path, String text) throws Exception {
        File file = new File(folder, path);
        // Parent folders are created first so that nested paths can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static Bundle loadedAndHeardNoAd(BaseAdSlot slot, SlotResult result) throws InterruptedException {
        // Waits for the failure callback, checks that no ad loaded and that the reason is no fill,
        // then rebuilds the slot's request to read its custom targeting.
        await("the slot's answer", () -> result.failure != null);
        assertFalse(result.loaded);
        assertTrue(result.failure, result.failure.contains("No fill."));
        return slot.getAdRequest().build().getCustomTargeting();
    }

    @Test
    public void adSlotLibraryBuildsItsRequestsAsksTheBiddersAndReportsNoAd() throws Exception {
        // The backend started below is given this folder, so the files written here are its data.
        File folder = tmp.newFolder();
        write(folder, "consent/" + app.getPackageName() + ".json", "{\"status\":false}");
        // These categories come back as the banner's ctc value, IAB12,IAB7: the subcategory
        // IAB12-3 is reduced to its top level.
        write(folder, "context/url/6f62eef0aa5a67c4d8bb723ef4e59ea0411aef5215f4e843a20f20272d28cb0e.json",
                "{\"categories\":[{\"code\":\"IAB12-3\"},{\"code\":\"IAB7\"}]}");
        // These lists show up joined as home,c1 in the trafficker value.
        write(folder, "placements/news/top.json",
                "{\"allowed_placements\":[\"home\"],\"allowed_separated_campaigns\":[\"c1\"]}");
        // The id 4711 matches the map passed to the manager's setup below; the ylpb value expected
        // later is 1,2.
        write(folder, "yp/4711", "[{\"id\":\"4711\",\"c.ylid\":\"3\",\"ylp\":\"1,2,3\",\"c.partner\":\"p\","
                + "\"c.ad\":\"ad1\",\"adsize\":\"300x250\"}]");
        // The s list reappears as clientseg 11,12.
        write(folder, "v1/targeting", "{\"s\":[11,12],\"t\":[21]}");
        BackendServer server = startBackend(folder);
        BidderAnswers answers = new BidderAnswers();
        // Registered before the manager is set up, so no bidder's first answer is missed.
        EventBus.getDefault().register(answers);
        try {
            // The page's consent platform stores its answer: every purpose, and the ad server's vendor.
            StringBuilder vendors = new StringBuilder();
            // i runs from 1 to 800, so the string has 800 characters, and its only '1' is the
            // 755th.
            for (int i = 1; i <= 800; i++) vendors.append(i == 755 ? '1' : '0');
            SharedPreferences cmp = PreferenceManager.getDefaultSharedPreferences(app);
            // commit writes synchronously, so the values are in place before the manager reads
            // them.
            cmp.edit().putString("IABTCF_TCString", "CPtest").putString("IABTCF_PurposeConsents", "1111111111")
                    .putString("IABTCF_VendorConsents", vendors.toString()).commit();

            TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
            // The activity's own layout is the first child of the content frame; slots are added
            // to it.
            FrameLayout layout = (FrameLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            HashMap<String, String> yieldlab = new HashMap<>();
            yieldlab.put("mr", "4711");
            AdSlotManager ads = AdSlotManager.INSTANCE;
            ads.setup(new AdSlotManagerConfig(app, "/6032/news/home").setAmazon("app-id", "slot-id")
                    .setCriteo("/6032/news/home", app).setOttoOrbidder("placement-1").setYieldlab(yieldlab));
            // The content address set here reappears as content_url_mobile.
            ads.setContentUrl(HOME + "politik/wahl.html");
            // The publisher's default consent comes first (it would overwrite the purposes read after it).
            await("the default consent", () -> app.getSharedPreferences("ConsentDefaultValue", 0).contains("status"));
            ads.enableConsentManager();
            await("the seven header bidders", () -> answers.all(7));
            // The page's address came after the first round: the host asks the bidders again.
            answers.clear();
            ads.reloadHeaderBidder();
            await("the page's categories", () -> answers.has("Contextual"));

            // Position 3 becomes the pos value asserted below.
            AdSlotConfig config = new AdSlotConfig(3, true, true, DeviceType.PHONE);
            config.addKeywords("politik", "wahl");
            config.setAdUnit("/1234/elsewhere"); // not one of the ad server's networks: ignored
            // The manager's ad unit stays in place after the refused one.
            assertEquals("/6032/news/home", config.getAdUnit());
            SlotResult bannerResult = new SlotResult();
            BaseAdSlot banner = ads.createBannerAdSlot(screen, config);
            banner.addListener(bannerResult);
            layout.addView(banner);
            // The targeting values checked below come from the setup, the content URL, the
            // keywords and the backend files written above.
            Bundle targeting = loadedAndHeardNoAd(banner, bannerResult);
            assertEquals("3", targeting.getString("pos"));
            assertEquals("yes", targeting.getString("ind"));
            assertEquals("politik,wahl", targeting.getString("kw"));
            assertEquals("1.2.7", targeting.getString("adalibversion"));
            assertEquals(app.getPackageName(), targeting.getString("bundle_id"));
            assertEquals(HOME + "politik/wahl.html", targeting.getString("content_url_mobile"));
            assertEquals("IAB12,IAB7", targeting.getString("ctc"));
            assertEquals("home,c1", targeting.getString("trafficker"));
            assertEquals("1,2", targeting.getString("ylpb"));
            assertEquals("11,12", targeting.getString("clientseg"));
            // With all purposes consented, the request carries no AdMob extras bundle; compare the
            // npa flag after consent is reduced.
            assertNull(banner.getAdRequest().build().getNetworkExtrasBundle(AdMobAdapter.class));

            // The user takes back the personalised-ads purposes: requests from now on are non-personalised.
            cmp.edit().putString("IABTCF_PurposeConsents", "1000000000").putString("IABTCF_TCString", "CPnew").commit();
            SlotResult interstitialResult = new SlotResult();
            BaseAdSlot interstitial = ads.createInterstitialAdSlot(screen, new InterstitialConfig(false, false, DeviceType.PHONE), false);
            interstitial.addListener(interstitialResult);
            loadedAndHeardNoAd(interstitial, interstitialResult);
            // The npa extra of 1 appears only after the purposes change, unlike the banner's
            // missing bundle.
            assertEquals("1", interstitial.getAdRequest().build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

            SlotResult autonativeResult = new SlotResult();
            BaseAdSlot autonative = ads.createAutonativeAdSlot(screen, new AutonativeConfig(5, false, HOME,
                    AutonativeRatio.TwoToOne, null, DeviceType.PHONE), layout);
            autonative.addListener(autonativeResult);
            // Position 5 from the config reaches the pos targeting, just as 3 did for the banner.
            assertEquals("5", loadedAndHeardNoAd(autonative, autonativeResult).getString("pos"));
        } finally {
            // Released in finally, so later tests find no stale subscriber and a free port.
            EventBus.getDefault().unregister(answers);
            server.stop();
        }
    }

    @Test
    public void installReferrerIsAskedOnceStoredAndHandedToThePage() throws Exception {
        // The first start found no Play Store: the attempt is counted and nothing is stored.
        await("the first start's attempt", () -> Integer.valueOf(1).equals(stored(PreferenceKeys.installReferrerSanityCounter)));
        assertNull(stored(PreferenceKeys.installReferrerInfoStored));

        // A Play Store package with the referrer service is installed, and binding to that service
        // returns a local service object, so the next start can connect.
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.versionCode = 80837300;
        ServiceInfo service = new ServiceInfo();
        service.packageName = play.packageName;
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        play.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(play);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(play.packageName, service.name), new IGetInstallReferrerService());

        // Runs the start-up task again, this time with the service available, and blocks until it
        // returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StartupTask(app, null));
        await("the referrer to be stored", () -> Boolean.TRUE.equals(stored(PreferenceKeys.installReferrerInfoStored)));
        // Four fields joined with the helper's separator: two empty text fields and two zero
        // numbers.
        String none = String.join(InstallReferrerHelper.SEPARATOR, "", "", "0", "0");
        assertEquals(none, stored(PreferenceKeys.installReferrerV2));
        // The service connection has been released after reading.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // A second run must keep the same client instance instead of building a new one.
        ReferrerClient client = InstallReferrerHelper.INSTANCE.getClient();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StartupTask(app, null));
        assertSame(client, InstallReferrerHelper.INSTANCE.getClient());

        // The page gets the outcome once, as a tracking message.
        WebView web = StartApp.findWebView(openMainContent(new Intent()).getWindow().getDecorView());
        ((AndroidBridge) shadowOf(web).getJavascriptInterface("androidBridge")).sendMessage("{\"id\":\"WebViewReady\"}");
        await("the page's referrer message", () -> {
            // Only the newest evaluated script is kept, so each round looks for the tracking
            // marker in it.
            String script = shadowOf(web).getLastEvaluatedJavascript();
            return script != null && script.contains("tlp|native|install");
        });
        // Handing the referrer to the page rewrites the stored value, so it is delivered once.
        await("the referrer to be read", () -> "".equals(stored(PreferenceKeys.installReferrerV2)));
    }

    @Test
    public void openingALinkIsTracked() {
        openMainContent(new Intent());
        // Logs build up over the test, so absence is checked before the link is opened.
        assertFalse(logged("UsageTracker", "deep_link_opened"));
        // The deep-link URL travels as an extra under the key the app names.
        openMainContent(new Intent().putExtra(app.getExtraKeyDeepLinkUrl(), HOME + "politik/wahl.html"));
        assertTrue(logged("UsageTracker", "deep_link_opened"));
    }
}
