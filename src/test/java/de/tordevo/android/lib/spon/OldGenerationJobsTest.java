/*
 * Drives the older generation's entry points the way the system reaches them. Activities are built
 * from explicit intents, the GCM listener service is started with a receive intent, the widget
 * service and provider run through the shadow AppWidgetManager, and the Pack'n'Go provider is
 * reached through the content resolver. Each test writes what the back end should serve into the
 * temporary folder, and setUp resets the static singletons of the application and stores. The
 * tests then check the visible result, the started intents, stored preferences, or what the back
 * end recorded. Helpers build GCM intents, deliver them and return the posted notifications, and
 * send the account login request without its screen.
 */
package de.tordevo.android.lib.spon;

import static de.tordevo.android.lib.spon.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.TimePicker;
import backend.BackendServer;
import de.tordevo.android.account.Account;
import de.tordevo.android.account.AccountAction;
import de.tordevo.android.account.AccountCallback;
import de.tordevo.android.account.AccountLoginTask;
import de.tordevo.android.account.AccountRequestTask;
import de.tordevo.android.account.AccountType;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.DevSettings;
import de.tordevo.android.lib.spon.activities.GuidedTourActivity;
import de.tordevo.android.lib.spon.activities.PhotoGalleryIntroductionActivity;
import de.tordevo.android.lib.spon.activities.UserAccountActivity;
import de.tordevo.android.lib.spon.activities.UserCommentActivity;
import de.tordevo.android.lib.spon.activities.NightTimeSettings;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.PreferenceStore;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.activities.PackNGoActivity;
import de.tordevo.android.lib.spon.packngo.Downloader;
import de.tordevo.android.lib.spon.packngo.OfflineStorage;
import de.tordevo.android.lib.spon.packngo.PackNGoAsset;
import de.tordevo.android.lib.spon.packngo.db.OfflineAssetDbHelper;
import de.tordevo.android.lib.spon.packngo.PackNGoContentProvider;
import de.tordevo.android.lib.spon.push.PushPreferencesActivityNew;
import de.tordevo.android.lib.spon.push.gcm.SponGcmListenerService;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceCheckBox;
import de.tordevo.android.lib.spon.uicomponents.customPreferences.CustomPreferenceSwitch;
import de.tordevo.android.lib.spon.widget.MmWidgetService;
import de.tordevo.android.lib.spon.widget.SponAppWidgetProvider_mm;
import de.tordevo.videoVast.VideoActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older generation's jobs, each started as Android starts it: explicit intents for its screens,
 * the GCM stand-in's intent for a push message, the resolver for its provider.
 */
@RunWith(RobolectricTestRunner.class)
public class OldGenerationJobsTest {
    /**
     * Base that DevSettings stores as the server when none is chosen; expected article URLs are
     * built on it.
     */
    private static final String HOME = "https://localhost:8080/";
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the older generation's application and stores belong to one program's context: a test's new one starts them anew
        for (Class<?> holder : new Class<?>[] {SponApplication.class, PreferenceStore.class, FeatureFlags.class}) {
            // A missing field named instance makes getDeclaredField throw, so setUp fails before
            // any test body runs.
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

    private static Intent gcmMessage(String... fields) {
        // The action is the one GCM delivers messages with, and "from" names a sender. Fields come
        // as name and value pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234");
        for (int i = 0; i < fields.length; i += 2) intent.putExtra(fields[i], fields[i + 1]);
        return intent;
    }

    private Notification[] deliver(Intent message) {
        // The notifications are read right after startCommand, so the service must post them
        // within this call.
        Robolectric.buildService(SponGcmListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification the manager holds, not only this message's, so a count
        // includes earlier deliveries in the same test that are still shown.
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void gcmMessageShowsNotificationThatOpensItsArticle() {
        // a message without title, text or target shows nothing
        assertEquals(0, deliver(gcmMessage("subscription", "politik")).length);

        Notification[] shown = deliver(gcmMessage("title", "Breaking", "description", "Something happened", "aid", "123",
                "subscription", "politik"));
        assertEquals(1, shown.length);
        assertEquals("Breaking", shadowOf(shown[0]).getContentTitle());
        // getSavedIntent gives the intent wrapped in the PendingIntent, so its target and extras
        // can be checked.
        Intent open = shadowOf(shown[0].contentIntent).getSavedIntent();
        assertEquals("de.tordevo.android.lib.spon.activities.SponWebViewActivity", open.getComponent().getClassName());
        // The aid value 123 becomes the article path artikel/a-123.html under HOME.
        assertEquals(HOME + "artikel/a-123.html", open.getStringExtra(SponApplication.getInstance().getUrlExtraKey()));
    }

    @Test
    public void nightTimeSettingsStoreQuietHoursThatHoldBackPushMessages() {
        NightTimeSettings settings = Robolectric.buildActivity(NightTimeSettings.class).setup().get();
        // The summary shows the default start time while no start time has been chosen.
        assertEquals("Quiet from um 22:00 Uhr", settings.findPreference("night_mode_start_time").getSummary().toString());

        // the start time is chosen in its dialog
        ListView list = settings.getListView();
        // Position 2 must be the start time preference. A null view is passed because the listener
        // is meant to use only the position.
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        Calendar now = Calendar.getInstance();
        // Using the current hour with minute 0 keeps the present moment inside the quiet span from
        // that hour to midnight, whenever the test runs.
        picker.setHour(now.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(0);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // %02d pads the hour, so hour 7 gives 07:00, matching the summary's format.
        String start = String.format("%02d:00", now.get(Calendar.HOUR_OF_DAY));
        assertEquals("Quiet from um " + start + " Uhr", settings.findPreference("night_mode_start_time").getSummary().toString());

        // a stored time that is no "H:M" reads as midnight
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("night_mode_stop_time", "7").commit();
        // The value "7" has no colon, so it reads as 00:00. With the start at the current hour,
        // the quiet span then runs to the end of the day.
        assertEquals("Quiet until um 00:00 Uhr", settings.findPreference("night_mode_stop_time").getSummary().toString());

        // quiet from this hour until midnight: a push message now is held back while night mode is on
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("night_mode_enabled", true).commit();
        // The same message is shown once night mode is off, as the next delivery shows, so only
        // the quiet hours hold it back here.
        assertEquals(0, deliver(gcmMessage("title", "At night", "url", HOME + "night.html")).length);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("night_mode_enabled", false).commit();
        // The count is 1 because the earlier message was held back and posted nothing.
        assertEquals(1, deliver(gcmMessage("title", "At night", "url", HOME + "night.html")).length);
    }

    @Test
    public void pushPreferencesStoreTheSubscriptionsHereAndAtThePushApi() throws Exception {
        // Installs the services package at the highest possible version code, so no minimum
        // version can exceed it.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        services.setLongVersionCode(Long.MAX_VALUE);
        shadowOf(context.getPackageManager()).installPackage(services);
        File tree = new File(folder.getRoot(), "push/subscriptions.json");
        tree.getParentFile().mkdirs();
        // The tree has a top-level leaf, politik, and a Sport group with two leaves. Only the
        // leaves carry ids, and those ids name the subscriptions.
        Files.write(tree.toPath(), ("{\"name\": \"Push\", \"children\": [{\"id\": \"politik\", \"name\": \"Politik\"},"
                + " {\"name\": \"Sport\", \"children\": [{\"id\": \"fussball\", \"name\": \"Fussball\"},"
                + " {\"id\": \"tennis\", \"name\": \"Tennis\"}]}]}").getBytes(StandardCharsets.UTF_8));
        // the device's push registration (which the web screen runs) stored its id
        SponApplication.getSettings().setValue("pref_push_registration_id", "token-1");
        // a subscription that the server no longer offers is dropped
        SharedPreferences pushPrefs = context.getSharedPreferences("push_prefs", 0);
        // Keys in push_prefs are the subscription id prefixed with "sub>".
        pushPrefs.edit().putBoolean("sub>obsolete", true).commit();

        ActivityController<PushPreferencesActivityNew> controller = Robolectric.buildActivity(PushPreferencesActivityNew.class).setup();
        PushPreferencesActivityNew screen = controller.get();
        // currentGroup is private; reading it by reflection lets the test wait until the screen
        // has loaded the tree and chosen a group to show.
        Field shownGroup = PushPreferencesActivityNew.class.getDeclaredField("currentGroup");
        shownGroup.setAccessible(true);
        waitFor("subscription tree", () -> {
            try {
                return shownGroup.get(screen) != null;
            } catch (IllegalAccessException e) {
                // IllegalAccessException cannot occur after setAccessible(true), but the condition
                // cannot throw a checked exception, so it is wrapped.
                throw new AssertionError(e);
            }
        });
        // Robolectric's createPendingResult gives no pending intent: the test hands over the push API's answers
        // (the subscriptions that it holds for the device; then OK for the registration) as the system would
        shadowOf(screen).callOnActivityResult(3, 0, new Intent().putStringArrayListExtra("subscriptions",
                new ArrayList<>(backend.pushTags("token-1"))));
        // The answer lists the tags the back end holds for the stored registration id; obsolete is
        // not among them and not in the tree, so its stored key is gone.
        assertFalse(pushPrefs.contains("sub>obsolete"));

        ViewGroup list = screen.findViewById(R.id.push_preference_view);
        CustomPreferenceSwitch master = (CustomPreferenceSwitch) list.getChildAt(0);
        // The master switch is turned on before any checkbox is clicked; the result that follows
        // answers the registration request it starts.
        master.switchButton.performClick();
        shadowOf(screen).callOnActivityResult(1, 0, new Intent());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CustomPreferenceCheckBox) {
                CustomPreferenceCheckBox box = (CustomPreferenceCheckBox) list.getChildAt(i);
                // Only the checkbox whose subscription id is politik is clicked, which stores true
                // under sub>politik.
                if (box.getPreference().subscriptionId.equals("politik")) box.checkBox.performClick();
            }
        }
        assertTrue(pushPrefs.getBoolean("sub>politik", false));

        // leaving the screen sends the subscriptions to the push API
        controller.pause();
        // c2dm_subscriptions holds each chosen id followed by "#", so a single subscription gives
        // "politik#".
        assertEquals("politik#", pushPrefs.getString("c2dm_subscriptions", null));
        // The upload runs asynchronously, so the back end's tags for the registration id are
        // polled until politik appears.
        waitFor("subscriptions at the push API", () -> backend.pushTags("token-1").contains("politik"));
    }

    @Test
    public void guidedTourLeadsToThePushSettings() {
        GuidedTourActivity tour = Robolectric.buildActivity(GuidedTourActivity.class).setup().get();

        // the action bar's "Tour verlassen"
        assertTrue(shadowOf(tour).getOptionsMenu().performIdentifierAction(0, 0));
        // The menu action finishes the tour screen at once.
        assertTrue(tour.isFinishing());
        // a package name with "dev" (de.tordevo...) is a developer build, where the tour is not stored as seen
        assertTrue(SponApplication.getInstance().isDevBuild());
        // An empty value means nothing was stored for the key during this developer build.
        assertEquals("", SponApplication.getSettings().getValue("pref_guided_tour_shown"));
        assertEquals(PushPreferencesActivityNew.class.getName(),
                shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryIntroductionClosesOnATap() {
        PhotoGalleryIntroductionActivity intro = Robolectric.buildActivity(PhotoGalleryIntroductionActivity.class,
                new Intent(context, PhotoGalleryIntroductionActivity.class).putExtra("de.tordevo.spon.POSITION", 400)).setup().get();
        intro.findViewById(R.id.root_container).performClick();
        assertTrue(intro.isFinishing());
        // a developer build (the package name holds "dev") keeps showing it; another stores it as seen
        assertTrue(SponApplication.getInstance().isDevBuild());
        assertTrue(SponApplication.shouldShowGalleryIntro());
    }

    @Test
    public void devSettingsStoreTheServerThatPagesComeFrom() {
        // setup alone stores the default server when none has been chosen.
        Robolectric.buildActivity(DevSettings.class).setup();
        assertEquals(HOME, PreferenceManager.getDefaultSharedPreferences(context).getString("server", null));
        // A path with a leading slash is joined to the stored server without doubling the slash:
        // HOME followed by artikel/a-1.html.
        assertEquals(HOME + "artikel/a-1.html", UrlUtils.resolveUrl("/artikel/a-1.html"));

        // a server that was chosen stays
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server", "https://localhost:8080/dev/").commit();
        Robolectric.buildActivity(DevSettings.class).setup();
        // With the chosen server ending in dev/, the same path resolves beneath it, giving
        // dev/artikel/a-1.html on that host.
        assertEquals("https://localhost:8080/dev/artikel/a-1.html", UrlUtils.resolveUrl("/artikel/a-1.html"));
    }

    @Test
    public void packNGoProviderServesOnlyThePackagesFiles() throws Exception {
        // The offline directory is where packages are unpacked; asset1/index.html there is a file
        // the provider should serve.
        File page = new File(OfflineStorage.getOfflineDirectory(), "asset1/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html>offline</html>".getBytes(StandardCharsets.UTF_8));
        // secret.txt sits in the app's files directory, outside the offline directory. It is the
        // target of the path below that climbs out with "..".
        Files.write(new File(context.getFilesDir(), "secret.txt").toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        // Registers the provider under the authority that the URIs below use.
        Robolectric.setupContentProvider(PackNGoContentProvider.class, "de.tordevo.android.app.spon.packngo");

        ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(
                Uri.parse("content://de.tordevo.android.app.spon.packngo/asset1/index.html"), "r");
        try (FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
            assertEquals("<html>offline</html>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Opening a path with ".." must throw FileNotFoundException; any other outcome reaches
        // fail.
        try {
            context.getContentResolver().openFileDescriptor(
                    Uri.parse("content://de.tordevo.android.app.spon.packngo/../secret.txt"), "r");
            fail("a file outside the packages was served");
        } catch (FileNotFoundException expected) {
        }
    }

    /** What the account screen hears of its requests. */
    static class Screen implements AccountCallback {
        /**
         * Keeps only the loaded account and the last failure message. The other callbacks do
         * nothing, and getActivity returns null.
         */
        Account account;
        String failure;
        public void onAccountLoaded(Account account) { this.account = account; }
        public void onLoggedOff() {}
        public void onLoginFailed(String msg) { failure = msg; }
        public void onPending() {}
        /**
         * A communication error is stored as the word "communication", so a wait on failure ends
         * for it too.
         */
        public void onCommunicationError() { failure = "communication"; }
        public void onCommentSent(String msg) {}
        public void onCommentFailed(String msg) {}
        public Activity getActivity() { return null; }
    }

    /** The login request of the account screen's form. */
    private static void login(String name, String password, Screen screen) {
        SponApplication app = SponApplication.getInstance();
        // The task gets the back office endpoint from the app's properties, the default base URL,
        // and the same account preferences file that the account screen test reads. prepare is
        // called before its endpoint and cookieStore are used.
        AccountLoginTask loginTask = new AccountLoginTask(app.getProperty("application.account.backoffice.endpoint"),
                UrlUtils.getDefault(), app.getSharedPreferences(app.getPackageName() + "_account_preferences", Context.MODE_PRIVATE), screen);
        loginTask.prepare();
        // Sends LOGIN as a form post to the endpoint plus the action's path, naming GETACCOUNTDATA
        // as the next action and sharing the login task's cookie store. Name and password go into
        // the body exactly as given, without encoding.
        new AccountRequestTask(AccountAction.LOGIN, AccountAction.GETACCOUNTDATA, loginTask.endpoint + AccountAction.LOGIN.path, "post",
                "f.loginName=" + name + "&f.password=" + password + "&f.returnAutologin=true", null, loginTask.cookieStore, loginTask).execute();
    }

    @Test
    public void accountLoginIsKeptForTheForum() throws Exception {
        new File(folder.getRoot(), "backoffice").mkdirs();
        Files.write(new File(folder.getRoot(), "backoffice/accounts.json").toPath(),
                "[{\"loginName\":\"reader\",\"password\":\"pw\",\"name\":\"Reader\",\"forumAlias\":\"readerx\"}]".getBytes(StandardCharsets.UTF_8));
        // a wrong password is refused with the back office's message
        Screen refused = new Screen();
        login("reader", "wrong", refused);
        waitFor("refusal", () -> refused.failure != null);
        // The refusal arrives through onLoginFailed with the back office's own text.
        assertEquals("Login name or password wrong", refused.failure);

        Screen form = new Screen();
        login("reader", "pw", form);
        waitFor("login", () -> form.account != null);
        assertEquals("Reader", form.account.name);

        // later logins use the kept session: the forum's alias check for a comment
        Screen comment = new Screen();
        // No name or password is passed here; the request relies on what the successful login
        // kept. For FORUM, the answer carries the forum alias from accounts.json.
        SponApplication.getInstance().loginWithStoredCredentials(AccountType.FORUM, comment);
        waitFor("alias check", () -> comment.account != null);
        assertTrue(comment.account.isForum);
        assertEquals("readerx", comment.account.forumAlias);
    }

    @Test
    public void oldWidgetShowsTheFeedsHeadlinesThroughItsServiceAndStartsTheConfiguration() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("widget_config_update_interval", "900000").commit();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget builds the provider with the busy layout and returns the id that is used to
        // read the widget's current views.
        int id = shadowOf(manager).createWidget(SponAppWidgetProvider_mm.class, R.layout.spon_appwidget_mm_busy);

        // the feed is not there yet: the widget shows its error state with a reload button
        ServiceController<MmWidgetService> service = Robolectric.buildService(MmWidgetService.class,
                new Intent(MmWidgetService.ACTION_LOAD_DATA)).create().startCommand(0, 1);
        // The service starts before the feed exists, so loading fails and the error layout, which
        // has the reload button, appears.
        waitFor("error state", () -> shadowOf(manager).getViewFor(id).findViewById(R.id.mmWidgetReload) != null);

        new File(folder.getRoot(), "feeds").mkdirs();
        Files.write(new File(folder.getRoot(), "feeds/index.rss").toPath(), ("<rss><channel>"
                + "<item><title>First</title><link>" + HOME + "artikel/a-1.html</link></item>"
                + "<item><title>Second</title><link>" + HOME + "artikel/a-2.html</link></item></channel></rss>")
                .getBytes(StandardCharsets.UTF_8));
        // The reload button's pending intent asks for the service again; Robolectric records that
        // start instead of running it.
        shadowOf(manager).getViewFor(id).findViewById(R.id.mmWidgetReload).performClick();
        Intent reload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MmWidgetService.ACTION_LOAD_DATA, reload.getAction());
        // The recorded intent is handed to the same service controller with start id 2, so the
        // second load runs once the feed exists.
        service.withIntent(reload).startCommand(0, 2);
        waitFor("headlines", () -> shadowOf(manager).getViewFor(id).findViewById(R.id.newsList) != null);

        // the host asks the service for the list's rows
        RemoteViewsService.RemoteViewsFactory rows = service.get().onGetViewFactory(new Intent());
        rows.onCreate();
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        // apply inflates the RemoteViews into a real view, so the headline text can be read.
        View first = rows.getViewAt(0).apply(context, null);
        assertEquals("First", ((TextView) first.findViewById(R.id.headline)).getText().toString());

        shadowOf(manager).getViewFor(id).findViewById(R.id.widgetconfigarea).performClick();
        Intent configure = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("de.tordevo.android.app.spon.widget.WidgetConfigurationActivity", configure.getComponent().getClassName());
        // The configuration intent carries this widget's id; -1 is only the default used when the
        // extra is missing.
        assertEquals(id, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String dialogMessage() {
        // Reads the standard message view of the latest dialog; it throws NullPointerException
        // when no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void accountScreenLogsInAndOutAndTheCommentFormPostsOnlyAFilledComment() throws Exception {
        new File(folder.getRoot(), "backoffice").mkdirs();
        Files.write(new File(folder.getRoot(), "backoffice/accounts.json").toPath(),
                "[{\"loginName\":\"reader\",\"password\":\"pw\",\"name\":\"Reader\",\"alias\":\"reads\"}]".getBytes(StandardCharsets.UTF_8));
        UserAccountActivity login = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        type(login, R.id.edt_user_account_loginname, "reader");
        type(login, R.id.edt_user_account_passwd, "pw");
        login.findViewById(R.id.btn_user_account_login).performClick();
        // The login screen finishes itself after a successful login, and its result intent holds
        // the Account as a serializable extra.
        waitFor("login", login::isFinishing);
        Account account = (Account) shadowOf(login).getResultIntent().getSerializableExtra("account");
        assertEquals("Reader", account.name);

        // a comment without text is refused, and the form stays with what was typed
        UserCommentActivity form = Robolectric.buildActivity(UserCommentActivity.class,
                new Intent().putExtra("threadId", "t1").putExtra("account", account)).setup().get();
        // The alias field is filled in from the account's alias in accounts.json.
        assertEquals("reads", ((EditText) form.findViewById(R.id.edt_user_comment_alias)).getText().toString());
        type(form, R.id.edt_user_comment_title, "My view");
        form.findViewById(R.id.btn_user_comment_send).performClick();
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please give your comment a title and a text.", dialogMessage());
        // Dismissing the dialog and then resetting ShadowDialog clears the latest dialog, so the
        // wait below sees only a dialog shown by the second send.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        type(form, R.id.edt_user_comment_content, "Well written.");
        form.findViewById(R.id.btn_user_comment_send).performClick();
        waitFor("comment", () -> ShadowDialog.getLatestDialog() != null);
        // Exactly one comment for thread t1 means the refused send posted nothing.
        assertEquals(1, backend.comments("t1").length());
        assertEquals("Well written.", backend.comments("t1").getJSONObject(0).getString("content"));

        UserAccountActivity logout = Robolectric.buildActivity(UserAccountActivity.class,
                new Intent().putExtra("account", account)).setup().get();
        logout.findViewById(R.id.btn_user_account_logout).performClick();
        waitFor("logout", logout::isFinishing);
        // Logging out removes the session id from the account preferences.
        assertEquals(null, context.getSharedPreferences(context.getPackageName() + "_account_preferences", Context.MODE_PRIVATE)
                .getString("pref_account_session_id", null));
    }
    private void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void videoPlaysPrerollContentAndPostrollWithTheirTrackingCalls() throws Exception {
        // Every tracking URL is this prefix plus a name; the lists below compare backend.tracked
        // with those names.
        String track = HOME + "adserver/track?";
        // The preroll document is a wrapper that points to the inline document, so impressions
        // from both documents are expected.
        write("vast/preroll.xml", "<VAST version=\"2.0\"><Ad><Wrapper><Impression>" + track + "wrapper-impression</Impression>"
                + "<VASTAdTagURI>" + HOME + "vast/preroll-inline.xml</VASTAdTagURI></Wrapper></Ad></VAST>");
        write("vast/preroll-inline.xml", "<VAST version=\"2.0\"><Ad><InLine><Impression>" + track + "impression</Impression>"
                + "<Creatives><Creative><Linear><TrackingEvents><Tracking event=\"start\">" + track + "start</Tracking>"
                + "<Tracking event=\"complete\">" + track + "complete</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile>" + HOME + "video/preroll.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>");
        // the postroll's document names no video: it is left out and its error URL called
        write("vast/postroll.xml", "<VAST version=\"2.0\"><Ad><InLine><Error>" + track + "postroll-error</Error>"
                + "<Creatives/></InLine></Ad></VAST>");
        Intent intent = new Intent().putExtra("pathPrerollXML", HOME + "vast/preroll.xml")
                .putExtra("pathPostrollXML", HOME + "vast/postroll.xml").putExtra("pathContentVideo", HOME + "video/content.mp4")
                .putExtra("userAgent", "test-player");
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.SurfaceView);
        // The first video played is the inline ad's media file, reached by following the wrapper.
        waitFor("preroll", () -> (HOME + "video/preroll.mp4").equals(shadowOf(video).getVideoPath()));
        // postroll-error is already tracked while the preroll plays, so the postroll document is
        // read and dropped before playback.
        waitFor("preroll tracking", () -> backend.tracked().containsAll(List.of("postroll-error", "wrapper-impression", "impression", "start")));

        // The first completion switches to the content video and reports complete for the preroll.
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(HOME + "video/content.mp4", shadowOf(video).getVideoPath());
        waitFor("preroll completion", () -> backend.tracked().contains("complete"));
        // The second completion ends the content; with the postroll left out, nothing more plays
        // and the activity finishes.
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());
    }

    @Test
    public void packNGoDownloadsAPackageListsItAndAsksWhenOneFails() throws Exception {
        new File(folder.getRoot(), "packngo").mkdirs();
        // try-with-resources closes the zip, so the archive is complete before the download
        // starts.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder.getRoot(), "packngo/wahl.zip")))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html>Wahl</html>".getBytes(StandardCharsets.UTF_8));
        }
        // a page's download button queues the package as the web screen does
        SponApplication.getInstance();
        // The application instance is created first, before the static Pack'n'Go manager is used.
        Downloader downloader = SponApplication.getPackNGoManager().downloader;
        // The package is expected to unpack into a folder named wahl, which is where page points.
        downloader.enqueue(new PackNGoAsset("Die Wahl", HOME + "packngo/wahl.zip", "wahl", "1"));
        File page = new File(OfflineStorage.getOfflineDirectory(), "wahl/index.html");
        OfflineAssetDbHelper assets = new OfflineAssetDbHelper(context);
        // The download runs in the background. One row in the offline asset table marks it as
        // stored, and the cursor is closed after each check.
        waitFor("package", () -> {
            try (Cursor rows = OfflineAssetDbHelper.queryAllAssets(assets.getReadableDatabase())) {
                return rows.getCount() == 1;
            }
        });
        // The archive's index.html entry was unpacked into the package's folder.
        assertTrue(page.exists());

        PackNGoActivity screen = Robolectric.buildActivity(PackNGoActivity.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Die Wahl", ((TextView) row.findViewById(R.id.png_headline_label)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The row opens the unpacked index page as a file URL.
        assertEquals("file://" + page.getPath(), open.getStringExtra(SponApplication.getInstance().getUrlExtraKey()));

        // a package that is not on the server opens the screen, which asks to stop or discard the downloads
        downloader.enqueue(new PackNGoAsset("Gone", HOME + "packngo/gone.zip", "gone", "2"));
        Intent failed = null;
        // Up to 1500 rounds of 10 ms, idling the main looper each time, until the failed download
        // starts an activity. If none starts, failed stays null and the next line throws
        // NullPointerException.
        for (int i = 0; i < 1500 && failed == null; i++) {
            ShadowLooper.idleMainLooper();
            failed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals("Gone", failed.getStringExtra("title"));
        // The started intent is replayed into a new PackNGoActivity, which then shows the question
        // dialog.
        PackNGoActivity asking = Robolectric.buildActivity(PackNGoActivity.class, failed).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button finishes the screen.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(asking.isFinishing());
        // The first screen's list still has a single row: the failed package was never listed.
        assertEquals(1, list.getCount());
    }
}
