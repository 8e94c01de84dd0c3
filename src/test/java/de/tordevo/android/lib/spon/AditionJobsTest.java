/*
 * Runs the ad SDK's AditionView in a plain Robolectric activity against the local back end, whose
 * folder holds the ad server's JSON answer under a path with the network id. Each test writes that
 * answer, builds a view for a content unit and network, calls execute and waits for the view's
 * WebView to load the page the SDK's own local server gives for the answer. setUp grants the
 * network permissions and starts the back end through Waits; tearDown stops it.
 */
package de.tordevo.android.lib.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import backend.BackendServer;
import com.velrolia.android.sdk.AditionView;
import com.velrolia.android.sdk.database.DatabaseManager;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowLooper;

/** The Adition SDK's ad view in a screen, asking the ad server's stand-in (adition_ad_server_url) for its ad. */
@RunWith(RobolectricTestRunner.class)
public class AditionJobsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Android grants the manifest's normal permissions at install; Robolectric leaves that to the test
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        backend = Waits.startBackend(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void adViewRequestsItsAdAndShowsTheNoAdAnswer() throws Exception {
        // the ad server's answer for network 1337 and content unit 4711: no banner
        File answer = new File(folder.getRoot(), "adition/1337/banner");
        answer.getParentFile().mkdirs();
        // The answer names the same network and content unit as the view, with campaign 0 and no
        // banner id.
        Files.write(answer.toPath(), "{\"networkId\":\"1337\",\"campaignId\":\"0\",\"contentunitId\":\"4711\"}".getBytes(StandardCharsets.UTF_8));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AditionView view = new AditionView(screen.get(), "4711", "1337", true);
        screen.get().setContentView(view);
        try {
            view.execute();
            WebView web = (WebView) view.getChildAt(0);
            String page = "http://localhost:54321/cache_internal/1337_0__4711";
            // Waits up to 1500 rounds of an idle and a 10 ms sleep (at least 15 seconds); the page
            // name joins network, campaign, banner and content unit with underscores, here 1337,
            // 0, an empty banner and 4711.
            for (int i = 0; i < 1500 && !page.equals(shadowOf(web).getLastLoadedUrl()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Checked again after the loop so a timeout fails with the expected and actual
            // addresses.
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, view.getVisibility());
            // the SDK's local server gives the page: the no-banner template, a bundled asset that is absent here, so nothing shows
            try (InputStream in = new URL(page).openStream()) {
                assertEquals("", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // The screen is torn down even when an assertion fails.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aBannerDeliveredTwiceIsKeptOnce() throws Exception {
        File answer = new File(folder.getRoot(), "adition/1337/banner");
        answer.getParentFile().mkdirs();
        // Campaign 2 with banner 3, so the page name becomes 1337_2_3_4711.
        Files.write(answer.toPath(), "{\"networkId\":\"1337\",\"campaignId\":\"2\",\"bannerId\":\"3\",\"contentunitId\":\"4711\"}".getBytes(StandardCharsets.UTF_8));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        try {
            // Two fresh views fetch the same answer, the second replacing the first as the
            // screen's content, so the banner is delivered twice.
            for (int shown = 0; shown < 2; shown++) {
                AditionView view = new AditionView(screen.get(), "4711", "1337", true);
                screen.get().setContentView(view);
                view.execute();
                WebView web = (WebView) view.getChildAt(0);
                Waits.waitFor("the banner's page", () -> "http://localhost:54321/cache_internal/1337_2_3_4711".equals(shadowOf(web).getLastLoadedUrl()));
            }
            // One creative row after two deliveries shows the second delivery did not store the
            // banner again.
            try (Cursor rows = DatabaseManager.getInstance(screen.get()).getReadableDatabase().rawQuery("SELECT creative_id FROM creative", null)) {
                assertEquals(1, rows.getCount());
            }
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void adViewWithoutContentUnitIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AditionView view = new AditionView(activity, "", "1337", true);
        // Building the view with an empty content unit succeeds; only execute refuses it, with a
        // RuntimeException carrying this message.
        assertEquals("ContentUnitID must be set", assertThrows(RuntimeException.class, view::execute).getMessage());
    }
}
