/*
 * Robolectric tests that drive the app's purchase flows end to end. Each test opens the main
 * screen, which starts a purchase refresh, then calls the page's AndroidBridge as the web page
 * would. It then watches the results in PurchaseListHolder, the cookie store, the web views' last
 * loaded URLs, the latest dialog and a local BackendServer. setUp starts WorkManager and the back
 * end and resets static purchase, token and click state, because those statics outlive a single
 * test. Each test fills c_2 through sell, own and payInNextFlow before the matching step, and
 * tearDown empties it again; billing, network and coroutines finish off the main thread, so most
 * checks poll through waitFor.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.billing.IapPurchase;
import app.billing.PlenigoCookieManager;
import app.billing.PurchaseListHolder;
import app.jalnetor.AndroidBridge;
import app.datastore.PreferenceKeys;
import app.prefs.AppPreferences;
import app.ui.ClickThrottle;
import backend.BackendServer;
import com.android.billingclient.api.Purchase;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import n3.ProductInfo;
import n3.c_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Purchases and account linking: buy, prices and offers, refresh and restore, link to the account.
 * The store (n3.c_2) sells nothing and the back end refuses registrations unless the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /**
     * Base address from which the expected redirects, downloads and page reloads are built.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * Bridge payload for buying the monthly plan; its targetUrl is where a successful buy or a
     * restore redirects, with query parameters appended as the buy tests show.
     */
    private static final String BUY_MONTHLY =
            "{\"productId\":\"abo_monthly\",\"basePlanId\":\"monthly\",\"isSubscription\":true,\"targetUrl\":\"" + HOME + "plus/\"}";
    /**
     * Holds the back end's files; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;

    /**
     * Runs before each test; the activities opened later need WorkManager and the back end already
     * running, so both start first.
     */
    @Before
    public void setUp() throws Exception {
        // Android creates the manifest's startup provider, which starts WorkManager; Robolectric leaves it to the test
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider.class);
        // The port is home_url's; another run on this machine may hold it for a while
        for (int i = 0; backend == null; i++) {
            try {
                // Retries every 100 ms while the port is busy; 3000 tries give about five minutes
                // before the BindException is rethrown.
                backend = BackendServer.start(folder.getRoot(), BackendServer.PORT);
            } catch (BindException e) {
                if (i == 3000) throw e;
                Thread.sleep(100);
            }
        }
        // Static state survives from one test to the next, so c_2's contents, the kept purchases,
        // the registered tokens and the click throttle all start empty here.
        c_2.clearStore();
        PurchaseListHolder.purchases = null;
        PlenigoCookieManager.purchaseTokens = new HashSet<>();
        ClickThrottle.lastClickTimes.clear();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test can bind the same port, then empties c_2 as setUp
        // does.
        backend.stop();
        c_2.clearStore();
    }

    /**
     * One subscription with two offers on the "monthly" base plan: the offer with an empty id
     * supplies the 4,99 € base price, and the "trial" one is what the eligibility check answers
     * for.
     */
    private static ProductInfo monthly() {
        return new ProductInfo("abo_monthly", "subs", Arrays.asList(
                new ProductInfo.SubscriptionOffer("monthly", "", "offer-monthly", "4,99 €"),
                new ProductInfo.SubscriptionOffer("monthly", "trial", "offer-trial", "0,00 €")));
    }

    /**
     * Builds a Purchase from JSON the way the billing library receives it, with purchaseState 0
     * and the token reused in the order id, so token "play-1" gives order "GPA.play-1".
     */
    private static Purchase purchase(String productId, String token, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"de.tordevo.android.app.spon\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"" + token
                + "\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    /** Idles the main thread until the condition holds; the app's coroutines and network run elsewhere. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds with a 10 ms sleep, so at least 30 s before the test fails with "no "
        // plus the description; the looper is idled before each check so posted callbacks reach
        // the condition.
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("no " + what);
    }

    /** Opens the main screen, lets its home page load, and waits for the start's purchase refresh. */
    private MainContentActivity openMainContent() throws InterruptedException {
        // setup() runs create, start and resume; the idle then runs what those posted, and the
        // reported page load is what starts the refresh awaited below.
        MainContentActivity activity = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        // The list stays null until a refresh has stored one, even an empty one, so this also
        // returns when nothing is owned.
        waitFor("purchase refresh", () -> PurchaseListHolder.instance.getPurchases() != null);
        return activity;
    }

    private static WebView web(MainContentActivity activity) {
        return StartApp.findWebView(activity.getWindow().getDecorView());
    }

    private static AndroidBridge bridge(MainContentActivity activity) {
        // The shadow hands back the object registered for the page under this name, so tests call
        // it directly.
        return (AndroidBridge) shadowOf(web(activity)).getJavascriptInterface("androidBridge");
    }

    /** The last URLs of all the screen's web views. */
    private static List<String> loadedUrls(View view, List<String> urls) {
        // String.valueOf turns a web view that loaded nothing into "null", which matches no
        // expected part.
        if (view instanceof WebView) urls.add(String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()));
        // Walks the view tree depth first, since the expected URL may be in any of the screen's
        // web views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) loadedUrls(((ViewGroup) view).getChildAt(i), urls);
        }
        return urls;
    }

    /**
     * The answers sent to the page show up as loaded URLs too, so price and eligibility replies
     * are matched with this substring test.
     */
    private static boolean loaded(MainContentActivity activity, String part) {
        for (String url : loadedUrls(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (url.contains(part)) return true;
        }
        return false;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog was shown or it has no message view, so callers
        // use contains and endsWith without null checks.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static IapPurchase kept() {
        // Returns the first kept purchase, or null when the list is null or empty.
        List purchases = PurchaseListHolder.instance.getPurchases();
        return purchases == null || purchases.isEmpty() ? null : (IapPurchase) purchases.get(0);
    }

    private static String cookie() {
        // A missing cookie becomes "null", so contains checks fail instead of throwing.
        return String.valueOf(CookieManager.getInstance().getCookie("localhost"));
    }

    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /** The stored time before which no purchase refresh runs. */
    private static long refreshNotBefore() {
        try {
            // Runs the data store's suspending getLong to completion on this thread; the splash
            // test waits for this value to become 0 before a page load may refresh again.
            return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                    app().getDataStoreManager().getLong(PreferenceKeys.updateBillingTimestamp, app(), done));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String base64(String token) {
        // NO_WRAP keeps the encoding on one line as in the cookie value; "abc", for instance,
        // becomes "YWJj".
        return Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void buyRegistersThePurchaseSetsTheCookieAndRedirects() throws Exception {
        // Sold, paid in the coming flow and accepted by the back end: the one combination in which
        // the buy succeeds.
        c_2.sell(monthly());
        c_2.payInNextFlow(purchase("abo_monthly", "play-1", false));
        backend.acceptPurchases();
        MainContentActivity activity = openMainContent();

        bridge(activity).triggerInAppPurchase(BUY_MONTHLY);
        waitFor("kept purchase", () -> kept() != null);
        // The back end's token for the registered purchase, unlike purchaseToken, which holds
        // "play-1" as paid.
        String token = kept().plenigoToken;
        assertEquals("play-1", kept().purchaseToken);
        assertTrue(cookie(), cookie().contains("plenigoTokens=" + base64(token)));
        // The tracking id differs per run, so only the prefix up to its parameter name is matched.
        waitFor("redirect", () -> loaded(activity, HOME + "plus/?isInitialPurchase=true&iapTrackingId="));
    }

    @Test
    public void buyWithoutProductOrPaymentDoesNotKeepAPurchase() throws Exception {
        MainContentActivity activity = openMainContent();
        AndroidBridge bridge = bridge(activity);
        // A payload with an empty product id must be dropped before anything is emitted to the
        // bridge's subject.
        bridge.triggerInAppPurchase("{\"productId\":\"\",\"isSubscription\":true}");
        ShadowLooper.idleMainLooper();
        assertNull(bridge.subjects.inAppPurchase.getValue());

        // The store doesn't sell it: no purchase flow opens, not even a paid one
        c_2.payInNextFlow(purchase("abo_monthly", "play-1", false));
        // A payment is queued, so an opened flow would have bought it; the empty owned list below
        // shows that none opened.
        bridge.triggerInAppPurchase(BUY_MONTHLY);
        // The only trace of a product that was never fetched is this log line.
        waitFor("unfetched product", () -> ShadowLog.getLogsForTag("In_App_Purchase_Logging").stream()
                .anyMatch(log -> log.msg.endsWith("unfetched products [abo_monthly]")));
        assertTrue(c_2.ownedPurchases().isEmpty());
        assertFalse(dialogMessage().contains("Fehlercode"));

        // Sold but no one pays for it: the billing error
        c_2.clearStore();
        c_2.sell(monthly());
        // Without this, the second tap, following the first so closely, would be throttled away.
        ClickThrottle.lastClickTimes.clear();
        bridge.triggerInAppPurchase(BUY_MONTHLY);
        // Code 3 tells this failure apart from the refused registration in the next test, which
        // ends with code 6.
        waitFor("billing error", () -> dialogMessage().endsWith("Fehlercode: 3"));
    }

    @Test
    public void buyWhoseRegistrationTheBackEndRefusesDoesNotKeepAPurchase() throws Exception {
        // Paid, but the back end refuses the registration: the billing error, nothing kept
        c_2.sell(monthly());
        // acceptPurchases is never called here, so the back end refuses the registration after the
        // payment.
        MainContentActivity activity = openMainContent();
        c_2.payInNextFlow(purchase("abo_monthly", "play-1", false));
        bridge(activity).triggerInAppPurchase(BUY_MONTHLY);
        waitFor("registration error", () -> dialogMessage().endsWith("Fehlercode: 6"));
        assertNull(kept());
        // Neither a kept purchase nor a token cookie may remain after a refused registration.
        assertFalse(cookie().contains("plenigoTokens"));
    }

    @Test
    public void pricesAndOfferEligibilityAreAnsweredToThePage() throws Exception {
        c_2.sell(monthly());
        MainContentActivity activity = openMainContent();
        AndroidBridge bridge = bridge(activity);

        bridge.sendMessage("{\"id\":\"GetFormattedPrice\",\"offers\":[{\"productId\":\"abo_monthly\",\"basePlanId\":\"monthly\",\"isSubscription\":true}]}");
        // The base plan's price comes from the offer with the empty id, passed on as formatted.
        waitFor("price", () -> loaded(activity, "\"productId\":\"abo_monthly\",\"basePlanId\":\"monthly\",\"offerId\":\"\",\"formattedPrice\":\"4,99 €\",\"hasError\":false"));
        bridge.sendMessage("{\"id\":\"GetFormattedPrice\",\"offers\":[{\"productId\":\"abo_yearly\",\"basePlanId\":\"yearly\",\"isSubscription\":true}]}");
        // A product that isn't sold is still answered, with an empty price.
        waitFor("empty price", () -> loaded(activity, "\"productId\":\"abo_yearly\",\"basePlanId\":\"yearly\",\"offerId\":\"\",\"formattedPrice\":\"\""));

        bridge.sendMessage("{\"id\":\"IsEligibleForOffer\",\"offers\":[{\"productId\":\"abo_monthly\",\"basePlanId\":\"monthly\",\"offerId\":\"trial\",\"isSubscription\":true}]}");
        // The product carries a "trial" offer, so the page hears it is eligible.
        waitFor("eligibility", () -> loaded(activity, "\"id\":\"EligibleForOffer\",\"productId\":\"abo_monthly\",\"basePlanId\":\"monthly\",\"offerId\":\"trial\",\"isEligible\":true"));
        // An offer the product doesn't have falls back to its base plan, which is no eligibility
        bridge.sendMessage("{\"id\":\"IsEligibleForOffer\",\"offers\":[{\"productId\":\"abo_monthly\",\"basePlanId\":\"monthly\",\"offerId\":\"winback\",\"isSubscription\":true}]}");
        waitFor("no eligibility", () -> loaded(activity, "\"offerId\":\"winback\",\"isEligible\":false,\"hasError\":false"));
    }

    @Test
    public void refreshAcknowledgesRegistersAndWaitsFiveMinutesUnlessTheSplashResetsIt() throws Exception {
        // Owned but unacknowledged: the start's refresh must register it, set the token cookie and
        // mark it acknowledged in c_2's owned list.
        c_2.own(purchase("abo_monthly", "play-1", false));
        backend.acceptPurchases();
        MainContentActivity activity = openMainContent();
        waitFor("refreshed purchase", () -> kept() != null);
        waitFor("token cookie", () -> cookie().contains("plenigoTokens=" + base64(kept().plenigoToken)));
        waitFor("acknowledgement", () -> c_2.ownedPurchases().get(0).isAcknowledged());

        // A second purchase appears after the first refresh; a page load within the wait must not
        // pick it up.
        c_2.own(purchase("abo_yearly", "play-2", true));
        StartApp.reportPageLoaded(web(activity));
        // Gives a refresh about a second to run, had one started, before the count is checked.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, PurchaseListHolder.instance.getPurchases().size());

        // Creating the splash screen resets the stored refresh time, which the next wait sees as
        // 0.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        waitFor("reset by the splash", () -> refreshNotBefore() == 0L);
        // With the wait cleared, this finished page refreshes again and picks up both purchases.
        StartApp.reportPageLoaded(web(activity));
        waitFor("refresh after the splash", () -> PurchaseListHolder.instance.getPurchases().size() == 2);
    }

    @Test
    public void ownedPurchaseIsRestoredAndUnlocksDownloadsAndTheSubscriptionsLink() throws Exception {
        // Before any purchase the settings screen shows no subscription management link.
        assertEquals(0, subscriptionsLinks());

        c_2.sell(monthly());
        c_2.own(purchase("abo_monthly", "play-1", true));
        backend.acceptPurchases();
        MainContentActivity activity = openMainContent();
        // Buying what the account owns restores the owned purchases and redirects to the refresh url
        bridge(activity).triggerInAppPurchase(BUY_MONTHLY);
        // A restore redirects with refreshInAppSubscriptions=true instead of the initial-purchase
        // parameters.
        waitFor("restore redirect", () -> loaded(activity, HOME + "plus/?refreshInAppSubscriptions=true"));
        // The restored purchase's back-end token, which a paid download must carry.
        String token = kept().plenigoToken;

        bridge(activity).triggerDownload("{\"collection\":\"issue\",\"type\":\"pdf\",\"url\":\"" + HOME + "issue.pdf?id=1\"}");
        // The token is appended as plenigoToken after the URL's own query.
        waitFor("paid download", () -> loaded(activity, HOME + "issue.pdf?id=1&plenigoToken=" + token));

        assertEquals(1, subscriptionsLinks());
    }

    private static int subscriptionsLinks() {
        ArrayList<View> links = new ArrayList<>();
        // Builds a fresh settings screen on each call, so the count reflects the purchases at that
        // moment.
        Robolectric.buildActivity(NativeSettingsActivity.class).setup().get().getWindow().getDecorView()
                .findViewsWithText(links, "Manage subscriptions", View.FIND_VIEWS_WITH_TEXT);
        return links.size();
    }

    /** The account page ends a login by loading a nativeapp address that carries the access token. */
    private static void logIn(MainContentActivity activity, String accessToken) {
        WebView web = web(activity);
        // Calls the client directly, as the WebView would on navigation; the idle lets the posted
        // handling run.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nativeapp://closeafteraccesstoken?accessToken=" + accessToken);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginLinksThePurchasesToTheAccountAndShowsTheResult() throws Exception {
        c_2.own(purchase("abo_monthly", "play-1", true));
        backend.acceptPurchases();
        MainContentActivity activity = openMainContent();
        waitFor("refreshed purchase", () -> kept() != null);

        logIn(activity, "account-1");
        // The back end records purchase tokens per account; "play-1" must arrive under the access
        // token given at login.
        waitFor("linked purchase", () -> backend.linkedPurchases("account-1").contains("play-1"));
        // Back on the home page, the main screen shows the result
        int[] tries = {0};
        // The poll reloads the home page on rounds 0, 50, 100 and so on, giving the screen
        // repeated page loads in which to show the dialog once linking is done.
        waitFor("link result", () -> {
            if (tries[0]++ % 50 == 0) {
                web(activity).loadUrl(HOME);
                StartApp.reportPageLoaded(web(activity));
            }
            return dialogMessage().equals("Your purchase is now linked to your account.");
        });
    }

    /**
     * Collects the ids of all work under the unique name, finished or not.
     */
    private static Set<UUID> linkWork() throws Exception {
        Set<UUID> ids = new HashSet<>();
        for (WorkInfo work : WorkManager.getInstance(app()).getWorkInfosForUniqueWork("link_account_work").get()) ids.add(work.getId());
        return ids;
    }

    @Test
    public void loginWithoutPurchasesSendsNothing() throws Exception {
        MainContentActivity activity = openMainContent();
        Set<UUID> before = linkWork();
        logIn(activity, "account-1");
        // The login is handled even with nothing to link: the access token is stored.
        assertEquals("account-1", AppPreferences.getPreferences().getString("account_access_token", null));
        // Equal id sets before and after show that the login added or replaced no link work.
        assertEquals(before, linkWork());
    }
}
