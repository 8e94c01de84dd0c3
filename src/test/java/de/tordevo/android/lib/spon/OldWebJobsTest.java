/*
 * Robolectric tests that drive the older web screens and check what they do: the intents they
 * start, the addresses their web views load, their menus and their stored settings. setUp clears
 * the static instances of the application and its stores, then starts a local backend over a fresh
 * temporary folder, and tearDown stops it. Every test builds its activity through Robolectric,
 * often with the shared openPage helper. The pageType helper plays the page's part by calling the
 * web view's JavaScript bridge directly, and ShadowLooper idles the main looper after each step so
 * that posted work has run before the asserts.
 */
package de.tordevo.android.lib.spon;

import static de.tordevo.android.lib.spon.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import androidx.appcompat.widget.Toolbar;
import backend.BackendServer;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.AgofSettings;
import de.tordevo.android.lib.spon.activities.ForeignSiteWebViewActivity;
import de.tordevo.android.lib.spon.activities.PrestitialActivity;
import de.tordevo.android.lib.spon.activities.SponHomePageActivity;
import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.PreferenceStore;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.fragments.HeadlineFragment;
import de.tordevo.android.lib.spon.menu.ToggleMenuItem;
import de.tordevo.android.lib.spon.uicomponents.SponWebView;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older generation's web screens, each started by an explicit intent with pages from the back
 * end's stand-in: the web screen with its menu drawer and foreign links, the prestitial and the
 * privacy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWebJobsTest {
    /**
     * Every page address and expected extra in these tests starts with this base, so the privacy
     * test passes only if the app builds its privacy address on the same prefix.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * Its root is handed to the backend, and the tablet test writes its feed file below it.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the older generation's application and stores belong to one program's context: a test's new one starts them anew
        for (Class<?> holder : new Class<?>[] {SponApplication.class, PreferenceStore.class, FeatureFlags.class}) {
            // getDeclaredField throws NoSuchFieldException if a class lacks a field named exactly
            // instance, which fails setup for every test.
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            // The receiver is null because the field is static.
            instance.set(null, null);
        }
        backend = Waits.startBackend(folder.getRoot());
    }

    @After
    public void tearDown() {
        // @After runs even when the test failed, so each backend is stopped before the next test
        // starts its own.
        backend.stop();
    }

    /** Opens the web screen on a page; the web view reports its first blank page as loaded, as a web engine does. */
    private SponWebViewActivity openPage(String url) {
        // setup() takes the activity through create, start and resume, and the URL travels under
        // the application's own extra key, the same key the tests read back from started intents.
        SponWebViewActivity screen = Robolectric.buildActivity(SponWebViewActivity.class,
                new Intent(context, SponWebViewActivity.class).putExtra(SponApplication.getInstance().getUrlExtraKey(), url))
                .setup().get();
        WebView web = webView(screen);
        // This fires any global layout listeners the screen registered, because nothing else lays
        // the view out here.
        web.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        // This runs the tasks that the page-finished callback posted, so callers see a settled
        // screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void pageType(SponWebView web, String options) throws Exception {
        // The bridge's type is not visible here, so its communication(String) method is found and
        // invoked by reflection; for example options {"headerTitle":"Politik"} produce
        // {"commandName":"communication.pageType","options":{"headerTitle":"Politik"}}.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("communication", String.class)
                .invoke(bridge, "{\"commandName\":\"communication.pageType\",\"options\":" + options + "}");
        ShadowLooper.idleMainLooper();
    }

    private static SponWebView webView(Activity screen) {
        // The cast fails with ClassCastException if the view with that id is not a SponWebView.
        return (SponWebView) screen.findViewById(R.id.web_view);
    }

    @Test
    public void webScreenLoadsPageItsMenuDrawerOpensAnotherAndForeignLinksOpenOutside() {
        SponWebViewActivity screen = openPage(HOME + "politik/index.html");
        WebView web = webView(screen);
        // The last loaded URL shows that the intent extra reached the web view unchanged.
        assertEquals(HOME + "politik/index.html", shadowOf(web).getLastLoadedUrl());

        // the home button opens the menu drawer; its first entry opens its page in a new web screen
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.drawerMenu.isMenuVisible());
        ListView menu = (ListView) screen.drawerMenu.getMenuView().findViewById(R.id.menudrawerfragment);
        // A click on position 0 with a null view and id 0 is enough for an item-click listener
        // that looks only at the position.
        menu.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // foreign-site intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SponWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the prefix is checked, so the drawer's first entry may point at any page under the
        // base address.
        assertTrue(next.getStringExtra(SponApplication.getInstance().getUrlExtraKey()).startsWith(HOME));

        // a link to another site opens in the foreign site screen, which loads it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/story.html"));
        Intent foreign = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForeignSiteWebViewActivity.class.getName(), foreign.getComponent().getClassName());
        // The foreign screen is built from the captured intent, so it gets exactly the extras the
        // web screen put in it.
        ForeignSiteWebViewActivity site = Robolectric.buildActivity(ForeignSiteWebViewActivity.class, foreign).setup().get();
        assertEquals("https://example.org/story.html", shadowOf((WebView) site.findViewById(R.id.foreign_web_view)).getLastLoadedUrl());
    }

    @Test
    public void prestitialShowsTheStandInsAnswerAndGoesOn() {
        // the ad server's stand-in answers with no ad: the prestitial shows its logo only and closes after its time
        Activity prestitial = Robolectric.buildActivity(PrestitialActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) prestitial.findViewById(R.id.ad_area)).getChildCount());
        // This advances the main looper's clock by six seconds and runs every delayed task due by
        // then, so the prestitial's close timer must fire within that time.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(prestitial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prestitial).getResultCode());
        // Closing records a value for the next prestitial, so the stored value is no longer empty.
        assertFalse(SponApplication.getSettings().getValue("pref_prestitial_next").isEmpty());
    }

    @Test
    public void privacySettingsStoreTheChoiceAndOpenThePrivacyPage() {
        AgofSettings settings = Robolectric.buildActivity(AgofSettings.class).setup().get();
        ListView list = settings.getListView();
        CheckBoxPreference agof = (CheckBoxPreference) settings.getPreferenceScreen().findPreference("agof");
        assertTrue(agof.isChecked());
        // This click toggles the checkbox only while agof stays the first row of the list.
        list.performItemClick(null, 0, 0);
        // The default is true, so a false result means false was actually written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("agof", true));
        assertFalse(SponApplication.getSettings().isAgofEnabled());

        // the footer's privacy button opens the privacy page in the web screen
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        Button privacy = (Button) ((ViewGroup) footer).getChildAt(0);
        privacy.performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(SponWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HOME + "app/datenschutz", page.getStringExtra(SponApplication.getInstance().getUrlExtraKey()));
    }

    @Test
    public void pageCommandThatIsNoCommandIsIgnored() throws Exception {
        SponWebViewActivity screen = openPage(HOME + "politik/index.html");
        SponWebView web = webView(screen);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method communication = bridge.getClass().getMethod("communication", String.class);
        communication.invoke(bridge, "{not a command");
        ShadowLooper.idleMainLooper();
        // The flag stays false, no screen is started and the activity keeps running, so malformed
        // JSON is dropped without effect.
        assertFalse(web.commandHandled);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Sets the menu drawer's headline switch (tablets only). */
    private static void switchHeadlines(SponWebViewActivity screen, boolean shown) {
        // On a screen without a ToggleMenuItem the loop changes nothing, and the following pane
        // asserts fail.
        ListView menu = (ListView) screen.drawerMenu.getMenuView().findViewById(R.id.menudrawerfragment);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) instanceof ToggleMenuItem) {
                // The toggle is set on a row view newly built by the adapter, so this works only
                // if the adapter attaches its change listener in getView.
                View row = menu.getAdapter().getView(i, null, menu);
                ((CompoundButton) row.findViewById(R.id.menu_toggle)).setChecked(shown);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static View pane(SponWebViewActivity screen) {
        // This throws NullPointerException if the layout holds no fragment with that id.
        return screen.getSupportFragmentManager().findFragmentById(R.id.headlinefragment).getView();
    }

    /** Whether the pane and its space stand beside a page narrower than the screen, or are gone and the page is as wide as the screen. */
    private static void assertPaneShown(SponWebViewActivity screen, boolean shown) {
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.singlewebviewfragment).getView();
        int width = screen.findViewById(R.id.contentcontainer).getWidth();
        assertEquals(shown ? View.VISIBLE : View.GONE, pane(screen).getVisibility());
        assertEquals(shown ? View.VISIBLE : View.GONE, screen.findViewById(R.id.centerspace).getVisibility());
        // isShown needs every ancestor visible, and a width above zero needs a layout pass to have
        // sized the pane.
        assertEquals(shown, pane(screen).isShown() && pane(screen).getWidth() > 0);
        assertEquals(shown, page.getWidth() < width);
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletShowsTheHeadlinePaneBesideThePageAndTheDrawersSwitchHidesAndShowsIt() throws Exception {
        File feed = new File(folder.getRoot(), "feeds/index.rss");
        feed.getParentFile().mkdirs();
        // The feed holds a single item, which is why the wait below expects exactly one headline
        // row.
        Files.write(feed.toPath(), ("<rss><channel><item><title>Politik: Wahl</title><link>" + HOME
                + "politik/a-2.html</link><pubDate>Mon, 14 Dec 2026 09:00:00 GMT</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
        ActivityController<SponHomePageActivity> home = Robolectric.buildActivity(SponHomePageActivity.class).setup();
        ListView list = ((HeadlineFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.headlinefragment)).getListView();
        waitFor("headlines", () -> list.getAdapter().getCount() == 1);
        assertPaneShown(home.get(), true);

        // the switch hides the pane with its space and keeps the choice
        switchHeadlines(home.get(), false);
        assertPaneShown(home.get(), false);
        assertTrue(SponApplication.getSettings().isHeadlinesHidden());
        // Pausing and stopping the home page lets restart and resume later run its return path.
        home.pause().stop();

        // a web screen opened with the headlines hidden shows them again, and hides them again
        SponWebViewActivity screen = openPage(HOME + "politik/index.html");
        assertPaneShown(screen, false);
        switchHeadlines(screen, true);
        assertPaneShown(screen, true);
        switchHeadlines(screen, false);
        assertPaneShown(screen, false);
        // The test leaves the headlines shown here, so the home page must pick up a choice made on
        // another screen.
        switchHeadlines(screen, true);

        // the home page that comes back shows the choice made on the other screen
        home.restart().resume();
        ShadowLooper.idleMainLooper();
        assertPaneShown(home.get(), true);
    }

    @Test
    public void loadedPageOffersShareAndFeedbackAndSharesItsAddress() throws Exception {
        SponWebViewActivity screen = openPage(HOME + "politik/a-2.html");
        SponWebView web = webView(screen);
        pageType(web, "{\"headerTitle\":\"Politik\"}");
        Menu menu = ((Toolbar) screen.findViewById(R.id.actionbar_toolbar)).getMenu();
        // If no item carries the share title, -1 stays, performIdentifierAction returns false and
        // the assert fails.
        int share = -1;
        boolean feedback = false;
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by their German titles because their ids are not known here.
            if ("Artikel teilen".equals(menu.getItem(i).getTitle().toString())) share = menu.getItem(i).getItemId();
            feedback |= "Feedback an die Redaktion".equals(menu.getItem(i).getTitle().toString());
        }
        assertTrue(feedback);

        // the share item hands the page's title and address to the system's chooser
        assertTrue(menu.performIdentifierAction(share, 0));
        // The chooser intent carries the actual send intent in its EXTRA_INTENT extra.
        Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(HOME + "politik/a-2.html", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The subject must equal the web view's current title, whatever the loaded page set it to.
        assertEquals(web.getTitle(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
