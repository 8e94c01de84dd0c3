/*
 * Tests how the splash screen routes a start, and how the main screen's web view slots behave.
 * routeFromSplash creates the splash activity with a given intent and polls the application's
 * shadow until a started screen is recorded. Between polls it sleeps, so that preference reads on
 * other threads can finish. The main-screen tests share openMainContent, which builds
 * MainContentActivity and uses StartApp's helpers to find the visible web view and report its page
 * as loaded. The onboarding test writes the onboarding flag and waits until a read returns it, and
 * only then routes a second time.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.datastore.PreferenceKeys;
import app.jalnetor.WebViewSlot;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start's jobs: open the app, deep links and shortcuts, reading and bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The home_url that the test configuration is expected to have; every expected URL below is
     * built from it.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * The application that Robolectric builds from the manifest; the cast requires it to be
     * MainApplication.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    /** Creates the splash screen with the intent and returns the intent of the screen it opens. */
    private Intent routeFromSplash(Intent intent) throws InterruptedException {
        // Only create() is run, because the routing starts from onCreate. The activity itself is
        // not kept.
        Robolectric.buildActivity(SplashScreenActivity.class, intent).create();
        // Up to 300 rounds with a sleep of about 10 ms each, so a route gets roughly three seconds
        // before the test fails.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each recorded start is
            // consumed once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10); // the preferences are read on a background thread
        }
        // fail throws, so the null return is never reached.
        fail("the splash screen opened no screen");
        return null;
    }

    @Test
    public void firstStartOpensWebOnboardingAndLaterStartsMainContent() throws Exception {
        assertEquals(HOME, app.getConfigString("home_url"));
        Intent first = routeFromSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainContentActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(HOME + "onboarding", first.getStringExtra(app.getUrlExtraKey()));

        // The write is not awaited. Without the loop below, the second route could still read
        // false and open onboarding again.
        app.getDataStoreManager().putBoolean(PreferenceKeys.hasSeenOnboardingAppStart, true, app);
        // runBlocking drives the suspending getBoolean through its continuation argument done and
        // blocks until the value arrives. Between reads the main looper is idled and the thread
        // sleeps for 10 ms.
        while (!(Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                app.getDataStoreManager().getBoolean(PreferenceKeys.hasSeenOnboardingAppStart, false, app, done))) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Intent later = routeFromSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainContentActivity.class.getName(), later.getComponent().getClassName());
        // Once onboarding has been seen, the route carries no URL extra, so the main screen opens
        // on its own default page.
        assertFalse(later.hasExtra(app.getUrlExtraKey()));
    }

    @Test
    public void linkOpensItsPageAsNonAmp() throws Exception {
        // The article URL travels percent-encoded in the url query parameter. Uri.encode escapes
        // ':' and '/', so the inner URL stays a single parameter value.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("newsapp://open?url=" + Uri.encode(HOME + "politics/story-amp.html")));
        Intent next = routeFromSplash(link);
        assertEquals(MainContentActivity.class.getName(), next.getComponent().getClassName());
        // The "-amp" before ".html" is dropped: politics/story-amp.html arrives as
        // politics/story.html.
        assertEquals(HOME + "politics/story.html", next.getStringExtra(app.getUrlExtraKey()));
    }

    @Test
    public void shortcutOpensItsSlot() throws Exception {
        // A shortcut names its slot by number in an extra; the number 3 must map to the third
        // top-level slot.
        Intent shortcut = new Intent(Intent.ACTION_VIEW).putExtra("target_webview_instance_number", 3);
        Intent next = routeFromSplash(shortcut);
        assertEquals(MainContentActivity.class.getName(), next.getComponent().getClassName());
        // The slot arrives as a serializable WebViewSlot under a key that begins with the package
        // name.
        assertEquals(WebViewSlot.TOP_LEVEL_WEB_VIEW_03,
                next.getSerializableExtra(app.getPackageName() + ".EXTRA_KEY_TARGET_WEBVIEW_INSTANCE"));
    }

    /** Opens the main screen; Robolectric's web view then reports its page as loaded. */
    private MainContentActivity openMainContent() {
        // setup() brings the activity to the resumed state, so its views exist before the web view
        // is searched for.
        MainContentActivity activity = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        // The app's page-load callbacks run only through this call, and the idle that follows lets
        // their results settle.
        StartApp.reportPageLoaded(web);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void mainContentReadsHomeWithToolbarsAndBottomNavigation() {
        MainContentActivity activity = openMainContent();
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        // The home slot is the first top-level web view.
        assertEquals(R.id.top_level_webview_01, web.getId());
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
        // The toolbar and the bottom navigation each sit as the first child of their own fragment
        // container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.top_nav_fragment_container)).getChildAt(0)
                instanceof MaterialToolbar);
        assertTrue(((ViewGroup) activity.findViewById(R.id.bottom_nav_fragment_container)).getChildAt(0)
                instanceof BottomNavigationView);
    }

    @Test
    public void bottomNavigationSwitchesTheWebViewSlot() {
        MainContentActivity activity = openMainContent();
        WebView home = StartApp.findWebView(activity.getWindow().getDecorView());
        // Because only visible web views are found, the news tap must hide the home web view and
        // show a different instance.
        activity.findViewById(R.id.bottom_action_news).performClick();
        ShadowLooper.idleMainLooper();
        WebView news = StartApp.findWebView(activity.getWindow().getDecorView());
        assertNotSame(home, news);
        assertEquals(R.id.top_level_webview_02, news.getId());
        // Only the prefix is fixed; the rest of the news URL is left open.
        assertTrue(shadowOf(news).getLastLoadedUrl().startsWith(HOME + "schlagzeilen/"));
    }
}
