/*
 * Hosts the headline list, menu drawer, section list and service list fragments in a
 * SponSlideMenuActivity. The tests check what each list shows and which screen a tap starts,
 * reading the started intents from the activity's Robolectric shadow. Before each test, reflection
 * clears the static instance fields of SponApplication, PreferenceStore and FeatureFlags, and a
 * back end is started on the temporary folder, where the headline test writes its RSS feed. The
 * expected URLs are built from HOME, so they match only when the app resolves pages against that
 * same base.
 */
package de.tordevo.android.lib.spon;

import static de.tordevo.android.lib.spon.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.BackendServer;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.PackNGoActivity;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.PreferenceStore;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.fragments.HeadlineFragment;
import de.tordevo.android.lib.spon.fragments.MenuDrawerFragment;
import de.tordevo.android.lib.spon.fragments.RubricsFragment;
import de.tordevo.android.lib.spon.fragments.ServiceFragment;
import de.tordevo.android.lib.spon.menu.MenuDrawerItem;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The older generation's headline pane and menu drawer, hosted in its screens' base activity. */
@RunWith(RobolectricTestRunner.class)
public class OldFragmentsJobsTest {
    /**
     * Base for every expected article and section URL in this class; the feed items also link
     * under it.
     */
    private static final String HOME = "https://localhost:8080/";
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // the older generation's application and stores belong to one program's context: a test's new one starts them anew
        for (Class<?> holder : new Class<?>[] {SponApplication.class, PreferenceStore.class, FeatureFlags.class}) {
            // getDeclaredField throws NoSuchFieldException when a holder has no field named
            // instance, which fails setUp. Passing null as the target object is how a static field
            // is set.
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        backend = Waits.startBackend(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static SponSlideMenuActivity host(Fragment fragment) {
        SponSlideMenuActivity activity = Robolectric.buildActivity(SponSlideMenuActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist by the time host returns
        // and callers can ask for the list at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String text(View row, int id) {
        // The cast is unchecked: the id must name a TextView inside the row, or a
        // ClassCastException or NullPointerException is thrown.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headlinesLoadFromTheFeedAndATapOpensTheArticle() throws Exception {
        File feed = new File(folder.getRoot(), "feeds/index.rss");
        feed.getParentFile().mkdirs();
        Files.write(feed.toPath(), ("<rss><channel>"
                + "<item><title>Sport: Derby</title><link>" + HOME + "sport/a-1.html</link><pubDate>Mon, 14 Dec 2026 08:00:00 GMT</pubDate></item>"
                + "<item><title>Politik: Wahl</title><link>" + HOME + "politik/a-2.html</link><pubDate>Mon, 14 Dec 2026 09:00:00 GMT</pubDate></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        HeadlineFragment headlines = new HeadlineFragment();
        SponSlideMenuActivity activity = host(headlines);
        ListView list = headlines.getListView();
        // The adapter is read anew on every check because the feed loads asynchronously; two rows
        // are expected, one per feed item.
        waitFor("headlines", () -> list.getAdapter().getCount() == 2);
        // Row 0 holds the item with the later publish time even though the feed lists it second,
        // so the list is ordered newest first.
        View newest = list.getAdapter().getView(0, null, list);
        // The feed title is split at the colon: "Politik: Wahl" gives the section label Politik
        // and the title Wahl.
        assertEquals("Politik", text(newest, R.id.headline_section));
        assertEquals("Wahl", text(newest, R.id.headline_title));

        // performItemClick calls the item click listener synchronously, so the started intent can
        // be read straight away.
        list.performItemClick(newest, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("de.tordevo.android.lib.spon.activities.SponWebViewActivity", opened.getComponent().getClassName());
        // The extra's key comes from the application, so this check follows whatever key the app
        // uses.
        assertEquals(HOME + "politik/a-2.html", opened.getStringExtra(SponApplication.getInstance().getUrlExtraKey()));

        // A reload that finds no feed keeps the headlines shown
        assertTrue(feed.delete());
        headlines.loadHeadlines();
        CountDownLatch loaded = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown runs only after
        // every task queued before it, including a reload queued on that executor, has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        // Idling then runs whatever the background work posted to the main thread, before the
        // adapter is checked.
        ShadowLooper.idleMainLooper();
        // Both rows are still there, and row 1 still holds the older item's title.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Derby", text(list.getAdapter().getView(1, null, list), R.id.headline_title));
    }

    @Test
    public void menuDrawerShowsItsMenuAndATapOpensTheChosenSection() throws Exception {
        MenuDrawerFragment menu = new MenuDrawerFragment();
        SponSlideMenuActivity activity = host(menu);
        ListView list = menu.getListView();
        ListAdapter rows = list.getAdapter();
        int politik = -1;
        // The loop keeps the last matching index. If no row is titled Politik, politik stays -1
        // and getView below receives an invalid position.
        for (int i = 0; i < rows.getCount(); i++) {
            if ("Politik".equals(((MenuDrawerItem) rows.getItem(i)).getTitle())) politik = i;
        }
        View row = rows.getView(politik, null, list);
        // In the drawer, the row view is itself the TextView, unlike the headline rows, which hold
        // child views.
        assertEquals("Politik", ((TextView) row).getText().toString());

        list.performItemClick(row, politik, politik);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("de.tordevo.android.lib.spon.activities.SponWebViewActivity", opened.getComponent().getClassName());
        assertEquals(HOME + "politik/", opened.getStringExtra(SponApplication.getInstance().getUrlExtraKey()));
    }

    @Test
    public void sectionAndServiceListsOpenTheChosenEntry() {
        RubricsFragment sections = new RubricsFragment();
        SponSlideMenuActivity activity = host(sections);
        // A null view is passed because only the position is meant to matter to the listener;
        // position 2 must be the Politik entry.
        sections.getListView().performItemClick(null, 2, 2);
        assertEquals(HOME + "politik/", shadowOf(activity).getNextStartedActivity()
                .getStringExtra(SponApplication.getInstance().getUrlExtraKey()));

        ServiceFragment services = new ServiceFragment();
        // A second fragment is added to the same container. The section list's intent was already
        // taken by getNextStartedActivity, so the next one read comes from the service list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, services).commitNow();
        services.getListView().performItemClick(null, 0, 0);
        assertEquals(PackNGoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
