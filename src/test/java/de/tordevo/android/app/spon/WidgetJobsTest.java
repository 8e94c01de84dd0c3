/*
 * Drives the app's two home-screen widgets under Robolectric against a local back end that serves
 * files from a temporary folder. Each test writes feeds and images, creates a widget, then pumps
 * the main looper and the recorded job queue in settle until the widget's views show the expected
 * state. The job scheduler shadow records every enqueued job with its work item in QUEUE, and
 * runQueuedWork replays them by creating each job's service and handing it that item through a
 * proxy callback. The widget manager shadow moves view updates from other threads onto the main
 * looper, so idling that looper is what makes updates visible. After each test the back end is
 * stopped and the queue and static widget state are reset.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import app.widget.FeedItem;
import app.widget.large.BraleTorController;
import backend.BackendServer;
import braletor.BraleTorFactory;
import com.android.internal.widget.IRemoteViewsFactory;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.widget.WidgetConfigurationActivity;
import de.tordevo.android.app.spon.widget.large_widget.BraleTorProvider;
import de.tordevo.android.app.spon.widget.large_widget.BraleTorRemoteViewsService;
import de.tordevo.android.app.spon.widget.large_widget.BraleTorScreenMonitoringService;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetJobIntentService;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetProvider;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The home-screen widgets' jobs, driven as the home screen and the system drive them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {WidgetJobsTest.WorkKeepingJobScheduler.class, WidgetJobsTest.HomeScreenWidgetManager.class})
public class WidgetJobsTest {
    // Image links in the feeds are built on this base, so the widgets fetch pictures from the back
    // end; the large widget test derives its stored image file name from such a link.
    private static final String HOME = "https://localhost:8080/";
    /** Where the feeds' articles are: a host name with a dot, which the widgets ask of a link. */
    private static final String ARTICLES = "https://news.localhost:8080/";
    /** Work that JobIntentService.enqueueWork handed to the job scheduler, in order. */
    private static final List<Object[]> QUEUE = new ArrayList<>();

    /** Robolectric's job scheduler, keeping the work items it is given as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Records the job and its work item before handing on to Robolectric's own scheduler, so
         * the test can later run the work itself; the lock is the one runQueuedWork and
         * queuedActions take when they read QUEUE.
         */
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            synchronized (QUEUE) {
                QUEUE.add(new Object[] {job, work});
            }
            return super.enqueue(job, work);
        }
    }

    /** Robolectric's widget manager, applying the views on the main thread as a home screen does. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreenWidgetManager extends ShadowAppWidgetManager {
        /**
         * Runs an update at once on the main thread but posts one from any other thread to the
         * main looper, so an update made by a background job only shows after the test idles the
         * main looper, which settle does each round.
         */
        private void onHomeScreen(Runnable apply) {
            if (Looper.myLooper() == Looper.getMainLooper()) apply.run();
            else new Handler(Looper.getMainLooper()).post(apply);
        }

        /**
         * Both overloads go through onHomeScreen, so single-widget and multi-widget updates reach
         * the views on the same thread and in posting order.
         */
        @Implementation
        @Override
        protected void updateAppWidget(int id, RemoteViews views) {
            onHomeScreen(() -> super.updateAppWidget(id, views));
        }

        /**
         * Same deferral for an update of several widgets at once.
         */
        @Implementation
        @Override
        protected void updateAppWidget(int[] ids, RemoteViews views) {
            onHomeScreen(() -> super.updateAppWidget(ids, views));
        }
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    // widgets is the shadow of this application's widget manager, which @Config makes a
    // HomeScreenWidgetManager; tests create widgets through it and read their inflated views from
    // it.
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadow.extract(AppWidgetManager.getInstance(app));
    // Null until startBackend binds the port.
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The device is online, with its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the active network the internet capability, so code that asks for connectivity
        // sees the device as online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Retries the fixed port every 500 ms; after 600 failed binds (about five minutes of
        // waiting) the last BindException is rethrown, while any other exception from start ends
        // setup at once.
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = BackendServer.start(folder.getRoot(), BackendServer.PORT);
            } catch (BindException busy) { // another build's tests hold the port for a while
                if (tries == 600) throw busy;
                Thread.sleep(500);
            }
        }
    }

    @After
    public void stop() {
        // QUEUE and the two static fields outlive a test instance, so they are cleared here;
        // otherwise the next test would replay earlier jobs or start with earlier widget state.
        backend.stop();
        QUEUE.clear();
        SmallWidgetJobIntentService.F = null;
        BraleTorController.instance = null;
    }

    /** Puts a file into the back end's folder. */
    private void serve(String path, byte[] content) throws Exception {
        // Paths are relative to the back end's folder; parent folders are made so nested paths
        // such as feeds/all.rss work, and an existing file is overwritten.
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /** An RSS feed of items, each {title, page, minutes ago, image path or null}. */
    private static byte[] rss(Object[]... items) {
        // Fixed US locale and GMT zone keep the pubDate text independent of the machine's default
        // locale and time zone.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss><channel>");
        for (Object[] item : items) {
            // Link and guid are both the article address on ARTICLES; the minutes value sets
            // pubDate back from now, e.g. 5 gives a time five minutes ago, which the small widget
            // shows as "5 min ago".
            String page = ARTICLES + item[1];
            xml.append("<item><title>").append(item[0]).append("</title><link>").append(page)
                    .append("</link><guid>").append(page).append("</guid><pubDate>")
                    .append(rfc822.format(new Date(System.currentTimeMillis() - (int) item[2] * 60000L)))
                    .append("</pubDate>");
            // Only items with an image path get an enclosure, pointing at HOME; null means the
            // item has no picture.
            if (item[3] != null) xml.append("<enclosure url=\"").append(HOME).append(item[3]).append("\"/>");
            xml.append("</item>");
        }
        return xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs the queued work as the system's job scheduler does: it binds the job's service and
     * starts the job, and the service takes the job's work item from the job's parameters.
     */
    private void runQueuedWork() throws Exception {
        // Takes one entry at a time under the lock instead of iterating, because running a job may
        // enqueue more work, which this same call then runs; it returns only once the queue is
        // empty.
        while (true) {
            Object[] next;
            synchronized (QUEUE) {
                if (QUEUE.isEmpty()) return;
                next = QUEUE.remove(0);
            }
            JobInfo job = (JobInfo) next[0];
            // Builds and creates the service named by the job's component, then binds it and wraps
            // its binder as IJobService, as the system does before starting a job.
            ServiceController<? extends Service> bound = Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create();
            IJobService service = IJobService.Stub.asInterface(bound.get().onBind(new Intent()));
            // The job's own queue holds just the recorded item: the first dequeueWork hands it out
            // and the next returns null, which marks the work as taken and sets drained.
            ArrayDeque<JobWorkItem> work = new ArrayDeque<>();
            work.add((JobWorkItem) next[1]);
            AtomicBoolean drained = new AtomicBoolean();
            Binder callbackBinder = new Binder();
            // Answers only the callback calls the service needs here: dequeueWork from the local
            // queue, completeWork with true, asBinder with the callback binder; every other method
            // returns null.
            IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                    new Class<?>[] {IJobCallback.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "dequeueWork":
                                JobWorkItem item = work.poll();
                                drained.set(item == null);
                                return item;
                            case "completeWork":
                                return true;
                            case "asBinder":
                                return callbackBinder;
                            default:
                                return null;
                        }
                    });
            // Attaching the proxy makes the binder hand it back locally when the service side
            // turns the binder into an IJobCallback, instead of wrapping it in a remote stub.
            callbackBinder.attachInterface(callback, "android.app.job.IJobCallback");
            // Parameters carry the callback binder, the job's id and both extras bundles; the
            // remaining arguments are left at null, zero or false.
            service.startJob(new JobParameters(callbackBinder, null, job.getId(), job.getExtras(),
                    job.getTransientExtras(), null, 0, false, false, false, null, null, null));
            // Waits up to 2000 rounds of an idle plus a 5 ms sleep (at least ten seconds) for the
            // service to ask past its item, failing the test otherwise; each round idles the main
            // looper because the service's work may post there.
            for (int i = 0; !drained.get(); i++) {
                if (i == 2000) fail("job " + job.getService() + " did not finish");
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            // One more idle runs anything posted by the last dequeue before the service is
            // destroyed.
            ShadowLooper.idleMainLooper();
            bound.destroy(); // the finished job's service is unbound
        }
    }

    /** Lets the app's broadcasts, jobs and loads run until done holds. */
    private void settle(String what, BooleanSupplier done) throws Exception {
        // Each round idles the main looper, runs every queued job, then checks the condition; 6000
        // rounds with a 10 ms sleep wait at least a minute before failing. Since the check comes
        // after the work, pending work runs at least once even when the condition already holds.
        for (int i = 0; i < 6000; i++) {
            ShadowLooper.idleMainLooper();
            runQueuedWork();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    // Null both when the widget has no views yet and when its current layout lacks the id, so a
    // condition can tell which layout shows, e.g. the reload button marks the error view.
    private View widgetView(int id, int viewId) {
        View root = widgets.getViewFor(id);
        return root == null ? null : root.findViewById(viewId);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void smallWidgetLoadsTheFeedShowsItsErrorAndOpensArticles() throws Exception {
        // Starts from the busy layout; creating the widget through the shadow runs the provider's
        // update, which begins the first load.
        int id = widgets.createWidget(SmallWidgetProvider.class, R.layout.appwidget_small_busy);
        // No feed is served yet: the widget shows its error view with the reload button
        settle("the error view", () -> widgetView(id, R.id.widget_reload) != null);

        // The feed is served only after the error view appears, so the tap on reload has to start
        // a fresh load; settle then waits for one flipper page per feed item.
        serve("feeds/all.rss", rss(new Object[] {"Politics: Vote counted", "politics/vote.html", 5, null},
                new Object[] {"Sports: Final won", "sports/final.html", 120, null}));
        widgetView(id, R.id.widget_reload).performClick();
        settle("the news", () -> widgetView(id, R.id.newsFlipper) != null
                && ((ViewGroup) widgetView(id, R.id.newsFlipper)).getChildCount() == 2);

        ViewGroup flipper = (ViewGroup) widgetView(id, R.id.newsFlipper);
        View first = flipper.getChildAt(0);
        // The title's part before the colon becomes the upper headline and the rest the headline,
        // e.g. "Politics: Vote counted" gives "Politics" and "Vote counted"; the meta line joins
        // the age with the feed's name.
        assertEquals("Politics", text(first, R.id.news_upper_headline));
        assertEquals("Vote counted", text(first, R.id.newsHeadline));
        assertEquals("5 min ago \u2022 All news", text(first, R.id.newsMeta));
        assertEquals("Final won", text(flipper.getChildAt(1), R.id.newsHeadline));

        // The tap has to start the main content screen with the article address plus a query part,
        // under the application's URL extra key.
        first.findViewById(R.id.newsArea).performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertNotNull(article);
        assertEquals(MainContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(ARTICLES + "politics/vote.html?sara_ref=re-in-app-wi", article.getStringExtra(app.getUrlExtraKey()));
    }

    /** A small PNG picture. */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 320 by 180 all-black picture encoded by ImageIO; it only has to decode as an image.
        ImageIO.write(new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Whether the large widget's update timer is set. */
    private boolean largeWidgetTimerSet() {
        // Looks for an alarm whose pending intent was made from an intent aimed at the large
        // widget's provider; getSavedIntent gives that intent back.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            if (sent.getComponent().getClassName().equals(BraleTorProvider.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void largeWidgetListsNewsWithServedImagesFollowsTheScreenAndOpensArticles() throws Exception {
        serve("feeds/all.rss", rss(new Object[] {"Politics: Vote counted", "politics/vote.html", 5, "images/vote.png"},
                new Object[] {"Sports: Final won", "sports/final.html", 120, "images/final.png"}));
        serve("images/vote.png", png());
        serve("images/final.png", png());
        int id = widgets.createWidget(BraleTorProvider.class, R.layout.appwidget_large_busy);
        // The first large widget starts the screen monitoring of its timer
        Intent monitoring = shadowOf(app).getNextStartedService();
        assertEquals(BraleTorScreenMonitoringService.class.getName(), monitoring.getComponent().getClassName());
        // Starting a service is only recorded by Robolectric, so the test builds and creates it
        // itself to run its onCreate, and destroys it at the end.
        ServiceController<BraleTorScreenMonitoringService> screenMonitoring =
                Robolectric.buildService(BraleTorScreenMonitoringService.class, monitoring).create();
        // The home screen opens the widget's configure activity, which confirms the widget;
        // leaving it reloads the widget
        WidgetConfigurationActivity configure = Robolectric.buildActivity(WidgetConfigurationActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().pause().get();
        // The configure screen is set up and then paused, the step at which it reloads the widget;
        // the home screen keeps a widget only if the result is OK and names the widget's id.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        settle("the news list", () -> widgetView(id, R.id.newsList) != null);

        // The home screen binds the list's service for the rows, without a stall
        Intent adapter = new Intent(app, BraleTorRemoteViewsService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Only building and binding the rows service is timed, and it must take under two seconds,
        // so neither onCreate nor onBind may wait for the feed or the images.
        long binding = System.nanoTime();
        IRemoteViewsFactory rows = IRemoteViewsFactory.Stub.asInterface(
                Robolectric.buildService(BraleTorRemoteViewsService.class, adapter).create().get().onBind(adapter));
        assertTrue(System.nanoTime() - binding < 2_000_000_000L);
        // onDataSetChanged loads the rows; two rows then match the two served items.
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        ListView list = (ListView) widgetView(id, R.id.newsList);
        // Each row is inflated by applying its RemoteViews with the widget's list as parent.
        View first = rows.getViewAt(0).apply(app, list);
        assertEquals("Vote counted", text(first, R.id.newsTextHeadline));
        assertEquals("Final won", text(rows.getViewAt(1).apply(app, list), R.id.newsTextHeadline));

        // The home screen's list shows the row; a tap on it opens the article
        list.setAdapter(new ArrayAdapter<Object>(app, 0, new Object[] {""}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return first;
            }
        });
        // Measuring and laying out gives the list a child at position 0, which performItemClick
        // needs as the clicked view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(MainContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(ARTICLES + "politics/vote.html?sara_ref=re-in-app-wi",
                article.getStringExtra(app.getExtraKeyDeepLinkUrl()));

        // A row first shows a placeholder and loads its image; when the widget tells of new data,
        // the row shows the stored image, which the image provider serves
        File stored = new File(BraleTorFactory.getCacheDirPath(), "https___localhost_8080_images_vote_png");
        // Each round reloads the rows and inflates the first row anew, until the image is stored
        // in the cache folder and the row's bitmap matches the decoded file pixel for pixel; the
        // file name is the image link with its punctuation turned into underscores.
        // RemoteException is rethrown unchecked because the condition cannot throw checked
        // exceptions.
        settle("the row's image", () -> {
            try {
                rows.onDataSetChanged();
                View row = rows.getViewAt(0).apply(app, list);
                Drawable image = ((ImageView) row.findViewById(R.id.newsImage)).getDrawable();
                return stored.exists() && image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap()
                        .sameAs(BitmapFactory.decodeFile(stored.getPath()));
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
        // It serves only its own folder
        try {
            // A path with .. segments under the image provider must not reach the app's shared
            // preferences; the provider has to answer with FileNotFoundException.
            app.getContentResolver().openInputStream(Uri.parse("content://de.tordevo.android.app.spon.widgetimages/../../shared_prefs/x.xml"));
            fail("a path outside the image folder was served");
        } catch (FileNotFoundException expected) {
        }

        // The update timer runs while the screen is on
        assertTrue(largeWidgetTimerSet());
        // Screen off must remove the provider's alarm and screen on set it again; settle lets the
        // broadcasts' work run before each check.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle("the timer to stop", () -> !largeWidgetTimerSet());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle("the timer to start", this::largeWidgetTimerSet);
        // Destroys the service created above so it does not outlive the test.
        screenMonitoring.destroy();
    }

    /** The queued widget actions, as "service class: action". */
    private static List<String> queuedActions() {
        // Reads QUEUE without removing anything, giving the class name after its last dot and the
        // work intent's action, e.g. "SmallWidgetJobIntentService: ACTION_UPDATE_WIDGETS".
        List<String> actions = new ArrayList<>();
        synchronized (QUEUE) {
            for (Object[] work : QUEUE) {
                String service = ((JobInfo) work[0]).getService().getClassName();
                actions.add(service.substring(service.lastIndexOf('.') + 1) + ": "
                        + ((JobWorkItem) work[1]).getIntent().getAction());
            }
        }
        return actions;
    }

    /** Taps a setting in the settings list, as the user does. */
    private static void tap(PreferenceActivity settings, String key) {
        // A row matches when its adapter item is the very Preference that findPreference returns;
        // the click uses a freshly made row view, and the idle runs what the click posts, such as
        // opening a dialog. Fails when no row holds the key.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no setting " + key);
    }

    /** Ticks the entries of the open list dialog and confirms it (a single choice confirms itself). */
    private static void choose(int... entries) {
        // Each index is clicked in the latest dialog's list; a multi-choice dialog stays open and
        // is confirmed with its positive button, while a single choice closes it, so isShowing is
        // false and no button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int entry : entries) dialog.getListView().performItemClick(null, entry, entry);
        if (dialog.isShowing()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View smallWidgetPage(int id) {
        // Null when there is no flipper or it has no page yet, so conditions can wait for the
        // first page.
        ViewGroup flipper = (ViewGroup) widgetView(id, R.id.newsFlipper);
        return flipper == null || flipper.getChildCount() == 0 ? null : flipper.getChildAt(0);
    }

    @Test
    public void configurationSetsFeedsAndNightModeAndRefreshesBothWidgets() throws Exception {
        // Two feeds, so the headline shows which feed the widgets load from: the all feed first,
        // politics after the configuration.
        serve("feeds/all.rss", rss(new Object[] {"Top: Opening story", "index/opening.html", 3, null}));
        serve("feeds/politics.rss", rss(new Object[] {"Politics: Vote counted", "politics/vote.html", 5, null}));
        int small = widgets.createWidget(SmallWidgetProvider.class, R.layout.appwidget_small_busy);
        int large = widgets.createWidget(BraleTorProvider.class, R.layout.appwidget_large_busy);
        // Waits for the small widget only; the large widget loads at the same time.
        settle("the small widget's news", () -> smallWidgetPage(small) != null);
        assertEquals("Opening story", text(smallWidgetPage(small), R.id.newsHeadline));

        // The widget's settings button opens the configuration
        widgetView(small, R.id.widgetconfigarea).performClick();
        // The settings tap must start the configuration screen; the test builds it from that very
        // intent so it gets the same extras.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetConfigurationActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<WidgetConfigurationActivity> configuration =
                Robolectric.buildActivity(WidgetConfigurationActivity.class, opened).setup();
        WidgetConfigurationActivity settings = configuration.get();
        tap(settings, "widget_config_all_feeds"); // off: only the chosen feeds
        tap(settings, "widget_config_feed_source");
        choose(0, 1); // Top stories off, Politics on
        tap(settings, "widget_config_small_background");
        choose(3); // shaded, the night look
        // The choices land in the screen's shared preferences under the tapped keys, with
        // "Politics" for entry 1 of the feed list and "shaded" for entry 3 of the background list.
        SharedPreferences stored = settings.getPreferenceManager().getSharedPreferences();
        assertEquals(false, stored.getBoolean("widget_config_all_feeds", true));
        assertEquals("Politics", stored.getString("widget_config_feed_source", null));
        assertEquals("shaded", stored.getString("widget_config_small_background", null));
        // The small widget is redrawn in the night look at once
        int shaded = Color.parseColor(app.getString(R.string.widget_shaded_upper_headline_color));
        settle("the night look", () -> ((TextView) smallWidgetPage(small).findViewById(R.id.news_upper_headline))
                .getCurrentTextColor() == shaded);

        // Leaving the configuration reloads both widgets from the chosen feed
        configuration.pause();
        // Waits for the small widget's headline from the politics feed and for the large widget's
        // controller to be idle and holding items.
        settle("the chosen feed", () -> smallWidgetPage(small) != null && "Vote counted".equals(text(smallWidgetPage(small), R.id.newsHeadline))
                && !BraleTorController.instance.isBusy() && !BraleTorController.instance.getItemsCopy().isEmpty());
        // The large widget's first item has to come from the politics feed as well.
        assertEquals("Vote counted", ((FeedItem) BraleTorController.instance.getItemsCopy().get(0)).getSectionTitle());

        // The system's night mode refreshes both widgets; a change that keeps it does not
        RuntimeEnvironment.setQualifiers("+night");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(List.of("SmallWidgetJobIntentService: ACTION_UPDATE_WIDGETS",
                "BraleTorJobIntentService: ACTION_LOAD_DATA_FORCE"), queuedActions());
        runQueuedWork();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(List.of(), queuedActions());
    }
}
