/*
 * Exercises the offline library end to end against a local HTTPS back end that serves issues 11
 * and 12, each as an HTML page with two anchors plus a JSON metadata file carrying a base64 PNG
 * cover. Before each test, serveTwoIssues writes those files, starts the server, installs a fresh
 * WorkManager and drops the cached database, so no state carries over between tests; stopBackend
 * releases the server afterwards. The download helper fires a host's openLink and polls the unique
 * download work until every run has finished. openLibrary waits until the list shows a given
 * number of child views. The tests then check files under external storage and read rows with raw
 * SQL through column.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import app.banner.BannerListener;
import app.datastore.PreferenceKeys;
import app.selritec.OfflinePublicationsAdapter;
import app.selritec.OfflineWebViewClient;
import app.ui.ClickThrottle;
import backend.BackendServer;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.database.AppDatabase;
import de.tordevo.android.app.spon.offline_library.ui.OfflinePublicationReaderActivity;
import de.tordevo.android.app.spon.offline_library.ui.SelriTecActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import publications.OfflinePublication;

/**
 * The offline library's jobs: download a publication, list and read it with its reading position,
 * delete it and auto-delete outdated ones. The back end's stand-in serves two issues.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineLibraryJobsTest {
    /**
     * Every download link is built from this base, so it must match the host and port the server
     * binds to; the onboarding test also compares an intent extra against it.
     */
    private static final String HOME = "https://localhost:8080/";
    /**
     * Robolectric gives each test its own application instance, so this field always belongs to
     * the running test.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Stays null until a start succeeds; the retry loop in serveTwoIssues ends on that, and
     * stopBackend skips the stop if no server ever started.
     */
    private BackendServer backend;

    /**
     * The rule deletes this folder after each test; its root is the server's document root, so
     * links under issues/ map to the files written below.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    @Before
    public void serveTwoIssues() throws Exception {
        File dir = served.newFolder("issues");
        // A 3 by 4 pixel cover; the list test later checks that the row's image is 3 pixels wide,
        // which shows the decoded cover reached the row.
        Bitmap cover = Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Both issues get the same page, and page-2 is the anchor the reader test jumps to and
        // expects to be saved.
        for (int issue : new int[] {11, 12}) {
            write(new File(dir, issue + ".html"), "<html><body><h1 id=\"page-1\">1</h1><h1 id=\"page-2\">2</h1></body></html>");
            // The title "Heft " plus the issue number, for example "Heft 12", is what the database
            // row and the list row are asserted to hold.
            write(new File(dir, issue + ".json"), new JSONObject().put("issue", issue).put("volume", "2024")
                    .put("title", "Heft " + issue).put("sub_title", "Die Woche").put("publish_date", 1700000000)
                    .put("periodical", new JSONObject().put("periodical", "spiegel").put("title", "Der Spiegel"))
                    .put("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).toString());
        }
        // Binding is tried up to 601 times, 100 ms apart, which is about a minute; the last
        // BindException is rethrown so the test fails instead of waiting forever.
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = BackendServer.start(served.getRoot(), BackendServer.PORT);
            } catch (BindException busy) { // another run on this machine holds home_url's port
                if (tries == 600) throw busy;
                Thread.sleep(100);
            }
        }
        // What the manifest's startup provider does before the app starts (Robolectric creates
        // providers only on first use); a fresh WorkManager per test, as each test has a fresh app
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder().build()));
        // Without clearing this static, getInstance would return the database opened for an
        // earlier test's application.
        AppDatabase.instance = null; // the database of this test's app, as in a new process
        // External storage is reported as mounted because downloads are stored under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopBackend() {
        // Frees the port, so the next test's serveTwoIssues can bind without going through its
        // retry loop.
        if (backend != null) backend.stop();
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The directory a download of the given id is expected to create; tests check the
     * publication.html inside it and that it is gone after a delete.
     */
    private File stored(String id) {
        return new File(app.getExternalFilesDir(null), "offline_publications/" + id);
    }

    /**
     * Runs a raw query on the app's Room database and returns the first column of every row as a
     * string, in cursor order; no rows gives an empty list, which the auto-delete check relies on.
     */
    private List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values;
    }

    /**
     * Makes up to 3000 attempts, each advancing the main looper by 20 ms and sleeping 10 ms, so
     * both main-thread callbacks and background threads make progress; after about 30 s of
     * sleeping it fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail(what);
    }

    /** A download button's link (a host's openLink), run to the end of the worker. */
    private void download(BannerListener host, int issue) throws Exception {
        // Clears the recorded click times, so no click state from an earlier call in the same test
        // remains when openLink runs.
        ClickThrottle.lastClickTimes.clear();
        // The first argument is the page URL, which also identifies the download's row in the
        // banner table; the second is the metadata URL.
        host.openLink(HOME + "issues/" + issue + ".html", HOME + "issues/" + issue + ".json");
        WorkManager workManager = WorkManager.getInstance(app);
        await("download of " + issue, () -> {
            try {
                // Every download shares this unique work name, so the wait ends only once every
                // enqueued run has reached a finished state, successful or failed. An empty list
                // keeps the wait going, because the work may not have been enqueued yet.
                List<WorkInfo> works = workManager.getWorkInfosForUniqueWork("publication_download_work").get();
                return !works.isEmpty() && works.stream().allMatch(work -> work.getState().isFinished());
            } catch (Exception e) {
                // Wraps the checked exceptions of Future.get, so the lambda fits BooleanSupplier.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * setup drives the activity to resumed, but the list fills later, so rows must be waited for
     * before they are read. The counts used here are 2 children with no stored issue, 3 with one
     * and 4 with two, and the first publication sits at adapter position 1.
     */
    private SelriTecActivity openLibrary(Intent intent, int rows) throws Exception {
        SelriTecActivity library = Robolectric.buildActivity(SelriTecActivity.class, intent).setup().get();
        RecyclerView list = library.findViewById(R.id.offline_publications_list);
        await("library rows", () -> list.getChildCount() == rows);
        return library;
    }

    @Test
    public void downloadStoresPublicationAndMarksFailedOne() throws Exception {
        // The main screen serves as the BannerListener host whose openLink starts the download.
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        download(main, 12);
        // The stored page can contain page-2 only if the whole served HTML was written to disk.
        assertTrue(new String(Files.readAllBytes(new File(stored("12"), "publication.html").toPath())).contains("page-2"));
        assertEquals(List.of("Heft 12"), column("SELECT publication_title FROM publications_table WHERE publication_id = ?", "12"));
        // The banner row keyed by the page URL records the outcome: success here, and
        // type_download_failed for issue 13 below.
        assertEquals(List.of("type_download_successful"),
                column("SELECT banner_type FROM banner_notifications_table WHERE banner_id = ?", HOME + "issues/12.html"));
        // The download started a foreground service whose intent carries its notification under
        // KEY_NOTIFICATION, and that notification's title must be the ongoing-download text.
        Intent foreground = shadowOf(app).getNextStartedService();
        Notification notification = foreground.getParcelableExtra("KEY_NOTIFICATION");
        assertEquals(app.getString(R.string.offline_publications_download_notification_ongoing),
                notification.extras.getString(Notification.EXTRA_TITLE));

        // The library's own button with an issue that the back end does not have
        SelriTecActivity library = openLibrary(new Intent(app, SelriTecActivity.class), 3);
        // The server has no files for issue 13, so this download's work fails.
        download(library, 13);
        // A failed download must leave neither a directory nor a row behind, so 12 remains the
        // only publication.
        assertFalse(stored("13").exists());
        assertEquals(List.of("12"), column("SELECT publication_id FROM publications_table"));
        assertEquals(List.of("type_download_failed"),
                column("SELECT banner_type FROM banner_notifications_table WHERE banner_id = ?", HOME + "issues/13.html"));
    }

    @Test
    public void libraryListsPublicationAndReaderRestoresPosition() throws Exception {
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        download(main, 12);
        // The next activity started after onShown is used as the library's intent, so the library
        // opens the way the main screen launches it.
        main.onShown();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SelriTecActivity library = openLibrary(opened, 3);
        RecyclerView list = library.findViewById(R.id.offline_publications_list);
        // Position 1 holds the single stored publication, after the leading non-publication row.
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Heft 12", ((TextView) row.findViewById(R.id.offline_publication_title)).getText().toString());
        assertEquals(3, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.offline_publication_image)).getDrawable())
                .getBitmap().getWidth());

        // Tapping the row starts the reader; its recorded intent is handed to a new controller,
        // because Robolectric does not start the activity by itself.
        row.findViewById(R.id.row_element).performClick();
        ActivityController<OfflinePublicationReaderActivity> reading =
                Robolectric.buildActivity(OfflinePublicationReaderActivity.class, shadowOf(library).getNextStartedActivity()).setup();
        WebView web = reading.get().findViewById(R.id.offline_webview);
        // The reader must load the stored copy by file URL from the app's external files
        // directory, not the served page.
        String page = "file://" + app.getExternalFilesDir(null) + "/offline_publications/12/publication.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient() instanceof OfflineWebViewClient);
        // Simulates reading by jumping to the page-2 anchor and scrolling down 300 pixels.
        web.loadUrl(page + "#page-2");
        web.scrollTo(0, 300);
        // Taking the reader through pause, stop and destroy is what the test relies on to store
        // the position; the wait polls until the saved hash reads page-2.
        reading.pause().stop().destroy();
        await("reading position saved", () -> column("SELECT last_read_page_hash FROM publications_table").equals(List.of("page-2")));

        // A new library and a new reader must take the saved position from the database, as after
        // a fresh start.
        library = openLibrary(new Intent(app, SelriTecActivity.class), 3);
        list = library.findViewById(R.id.offline_publications_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_element).performClick();
        OfflinePublicationReaderActivity reader = Robolectric.buildActivity(OfflinePublicationReaderActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        WebView restored = reader.findViewById(R.id.offline_webview);
        // The saved anchor is appended to the page URL when the reader loads it.
        assertEquals(page + "#page-2", shadowOf(restored).getLastLoadedUrl());
        // The scroll offset may be applied after the load, so it is waited for rather than
        // asserted at once.
        await("scroll position restored", () -> restored.getScrollY() == 300);
    }

    @Test
    public void libraryInOnboardingLeadsBackToOnboarding() throws Exception {
        // The URL extra opens the main screen on the onboarding page.
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class,
                new Intent(app, MainContentActivity.class).putExtra(app.getUrlExtraKey(), HOME + "onboarding")).setup().get();
        ShadowLooper.idleMainLooper();
        // Reports the main web view's page as loaded, and the looper is then idled so the screen
        // acts on it before onShown.
        StartApp.reportPageLoaded(StartApp.findWebView(main.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        main.onShown();
        // No issue is stored in this test, so the library shows 2 children.
        SelriTecActivity library = openLibrary(shadowOf(main).getNextStartedActivity(), 2);
        // The library opened from onboarding shows no toolbar.
        assertNull(library.findViewById(R.id.toolbar));
        library.findViewById(R.id.action_button_home).performClick();
        // Its home button must return to the onboarding URL instead of the default start page.
        assertEquals(HOME + "onboarding", shadowOf(library).getNextStartedActivity().getStringExtra(app.getUrlExtraKey()));
    }

    @Test
    public void deleteDialogAndAutoDeleteRemoveFilesAndRows() throws Exception {
        // Starts from an empty library and downloads both issues from its own button.
        SelriTecActivity library = openLibrary(new Intent(app, SelriTecActivity.class), 2);
        download(library, 11);
        download(library, 12);
        RecyclerView list = library.findViewById(R.id.offline_publications_list);
        // Four children mean both publication rows are shown.
        await("two rows", () -> list.getChildCount() == 4);

        // Swiping the newest row asks before it deletes (both may carry the same second)
        List<?> rows = ((OfflinePublicationsAdapter) list.getAdapter()).publications;
        // Adapter item 0 is the newest and is shown at list position 1, which the swipe below
        // targets.
        String newest = ((OfflinePublication) rows.get(0)).id, older = ((OfflinePublication) rows.get(1)).id;
        // The list's first item decoration is its ItemTouchHelper, whose callback is read from the
        // private mCallback field so a swipe can be delivered directly.
        ItemTouchHelper swipe = (ItemTouchHelper) list.getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(swipe, "mCallback");
        // A left swipe on position 1 opens a confirmation dialog, and its positive button confirms
        // the delete.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the confirmed issue loses its directory and row; the older one stays.
        await("deleted", () -> !stored(newest).exists() && column("SELECT publication_id FROM publications_table").equals(List.of(older)));

        // The other issue becomes outdated; with auto-delete on, a later page schedules the periodic deletion
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE publications_table SET save_time_seconds = 0 WHERE publication_id = ?", new Object[] {older});
        // With save_time_seconds set to 0 by the update above, the older issue counts as saved
        // long ago. Auto-delete is then switched on in the DataStore, so the pages that follow can
        // schedule the deletion.
        app.getDataStoreManager().putBoolean(PreferenceKeys.offlinePublicationsAutoDeleteEnabled, true, app);
        // A fresh main screen loads its first page, which is reported as loaded.
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(main.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        // The news tab loads a further page, and that later load is the one expected to schedule
        // the periodic deletion.
        main.findViewById(R.id.bottom_action_news).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(main.getWindow().getDecorView()));
        // The worker must remove both the directory and the row of the outdated issue.
        await("auto-deleted", () -> !stored(older).exists() && column("SELECT publication_id FROM publications_table").isEmpty());
        // Exactly one entry under the unique name shows the deletion work was scheduled once, not
        // once per page.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("delete_outdated_publications_work").get().size());
    }
}
