/*
 * Process-wide application object: onCreate wires feature flags, preferences, the pack-n-go
 * manager, connectivity state, asset properties, optional AGOF and Google Analytics tracking,
 * cookies and push, then exposes them through static fields and getters used by receivers and
 * screens. getInstance builds one on MainApplication's context when no instance exists, so the
 * static getters are filled only after some onCreate has run. Connectivity flows from
 * checkConnection and ConnectionBroadcastReceiver into the public connected field and on to the
 * pack-n-go scheduler through onConnected and onDisconnected. Many keys and preference file names
 * are derived from the package name.
 */
package de.tordevo.android.lib.spon.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.infonline.a.d$1;
import de.infonline.a.d$7;
import de.infonline.a.u;
import de.infonline.a.w;
import de.tordevo.android.account.AccountAction;
import de.tordevo.android.account.AccountCallback;
import de.tordevo.android.account.AccountLoginTask;
import de.tordevo.android.account.AccountType;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.lib.spon.device.firephone.FirePhoneSetup;
import de.tordevo.android.lib.spon.packngo.PackNGoManager;
import de.tordevo.android.lib.spon.push.PushClient;
import de.tordevo.android.lib.spon.push.PushManager;
import de.tordevo.android.lib.spon.tracking.TrackingManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class SponApplication extends Application {

    public static final String logTag = SponApplication.class.getSimpleName();

    /**
     * Assigned inside onCreate, not by a constructor; getInstance treats a null value as not yet
     * initialized.
     */
    private static SponApplication instance = null;
    private static PreferenceStore preferenceStore = null;
    /**
     * Created lazily by getSessionData and replaced by onBackNavigation when the site changes;
     * being public and static, any code can read or reset it.
     */
    public static ConfigFactory sessionData = null;
    private static PackNGoManager packNGoManager = null;
    public PushManager pushManager = null;

    private Properties properties = null;
    private FeatureFlags featureFlags = null;
    /**
     * Guards the receiver calls below, since unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private boolean receiverRegistered = false;
    private ConnectionBroadcastReceiver connectionReceiver = null;
    private final IntentFilter connectionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Seeded by checkConnection during onCreate and afterwards written by
     * ConnectionBroadcastReceiver on each change.
     */
    public boolean connected = false;
    public PushClient pushConfig = null;

    public TrackingManager trackingManager = null;

    /**
     * Counts AGOF view events since the last flush; logAgofViewEvent resets it on every fifth
     * event, and onCreate resets it when the "agof" preference is on.
     */
    private int agofEventCount = 0;
    /**
     * Stays null unless the GA feature is enabled and the "ga" preference is on at startup;
     * trackScreen and trackGaEvent check it before use.
     */
    private Tracker tracker = null;

    @Override
    public void onCreate() {
        // Ensure AsyncTask is loaded
        try {
            // Forces the class to load here, so its static setup runs on the thread calling
            // onCreate; a missing class is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {}
        super.onCreate();
        // With readAgain false, the defaults from dev_preferences are written only if they were
        // never applied before, so user changes survive later starts.
        if (isDevBuild()) {
            // Preferences
            PreferenceManager.setDefaultValues(this, R.xml.dev_preferences, false);

            // Debugging
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Prepare FeatureFlags
        featureFlags = FeatureFlags.getInstance(this);
        for (FeatureFlags.Feature feature : FeatureFlags.Feature.values()) {
            Log.d(logTag, "onCreate: Feature: " + feature.key + ": " + FeatureFlags.isEnabled(feature));
        }

        // Pretend there is no permanent menu key
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Any reflection failure, for example the field not existing on a platform version, is
            // only logged and startup continues.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e) {
            Log.e(logTag, "Unable to check menu button.", e);
        }

        // ConnectionBroadcastReceiver's constructor calls getInstance, so instance must be set
        // before it is built or getInstance would create a second application.
        instance = this;
        preferenceStore = PreferenceStore.getInstance(this);

        packNGoManager = new PackNGoManager(instance);
        // Seeds connected before the receiver exists, so the first broadcast is compared against
        // the real state rather than the field's default false.
        checkConnection();
        connectionReceiver = new ConnectionBroadcastReceiver();

        // Properties
        final Resources resources = getResources();
        final AssetManager assetManager = resources.getAssets();

        properties = new Properties();
        InputStream inputStream;
        try {
            // If the asset cannot be opened or read, properties stays empty: getProperty then
            // returns null for every key, and Boolean.parseBoolean(null) gives false.
            inputStream = assetManager.open("application.properties");
            properties.load(inputStream);
        }
        catch (IOException e) {
            Log.e(logTag, "onCreate: Failed to load properties.");
        }

        // AGOF
        if (Build.VERSION.SDK_INT < 8) {
            // Disabling here, before the isEnabled check below, keeps the whole AGOF setup off on
            // SDK levels below 8.
            FeatureFlags.disable(FeatureFlags.Feature.AGOF);
        }

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF)) {
            // An absent "application.agof.debug" property yields false.
            boolean debug = Boolean.parseBoolean(getProperty("application.agof.debug"));
            final String iolOfferId = getString(R.string.agof_offer_identifier);
            if (this == null) {
                throw new IllegalArgumentException("The context must not be null when initializing IOLSession");
            }
            // An empty agof_offer_identifier string resource aborts startup with an exception.
            if (iolOfferId == null || iolOfferId.length() == 0) {
                throw new IllegalArgumentException("The offerIdentifier must not be null or an empty String when initializing IOLSession");
            }
            // The setup runs only while a_4 is still null, so a later onCreate, for example one
            // started through getInstance, keeps the first object.
            if (de.infonline.a.d.a_4 == null) {
                de.infonline.a.d.a_4 = new de.infonline.a.d(this, iolOfferId, debug);
                de.infonline.a.i.a(iolOfferId, "offerIdentifier");
                de.infonline.a.i.a(null, "hybridIdentifier");
                de.infonline.a.i.a(null, "customerData");
                w.a();
                w.b();
                w.b();
                de.infonline.a.d session = de.infonline.a.d.a_4;
                if (!session.h.isAlive()) {
                    session.h.start();
                    session.a(new d$1(session));
                    session.e();
                }
            }
            Log.d(logTag, "AGOF session created. Identifier: " + iolOfferId + ", DEBUG: " + debug);

            // The "agof" preference, true when unset, picks one of the two branches; only the
            // enabled branch resets agofEventCount.
            if (getPreferences().getBoolean("agof", true)) {
                de.infonline.a.d.a().e();
                agofEventCount = 0;
            }
            else {
                de.infonline.a.d session = de.infonline.a.d.a();
                session.a(new d$7(session));
            }
        }
        // GA
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.GA)) {
            // The "ga" preference defaults to false and is read only here for creating the
            // tracker, so switching it on later sends nothing until the next start.
            if (getPreferences().getBoolean("ga", false)) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                tracker = analytics.newTracker(getString(R.string.google_analytics_tracking_id));
            }
        }

        ContentLoader.init();

        // createInstance must run before CookieSyncManager.getInstance; removing session cookies
        // at every start means cookies without an expiry never outlive a restart.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeExpiredCookie();
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.PUSH)) {
            // Stays null when the PUSH feature is off, so callers of pushManager must check for
            // null.
            pushManager = new PushManager();
        }

        ExternalLinkResolver.initialize();
        trackingManager = TrackingManager.getInstance();

        if ("ANDROID".equals("FIRE_PHONE")) {
            getInstance();
            new FirePhoneSetup();
        }
    }

    /**
     * The program's Application is the current generation's: the older screens and services create
     * this one on their first call, on the program's context.
     */
    public static synchronized SponApplication getInstance() {
        if (instance == null) {
            // The new object becomes the instance only when its own onCreate assigns it; attaching
            // MainApplication's context first lets getPackageName, resources and system services
            // work during that onCreate.
            SponApplication application = new SponApplication();
            application.attachBaseContext(MainApplication.instance);
            application.onCreate();
        }
        return instance;
    }

    public static PreferenceStore getPreferenceStore() {
        // Returns null until onCreate has run; unlike getSettings it does not trigger
        // initialization.
        return preferenceStore;
    }

    /** getInstance(). */
    public static SponApplication a() {
        return getInstance();
    }

    /** Whether this is a developer build (isDevBuild), where the one-time hints keep showing. */
    public final boolean f() {
        return isDevBuild();
    }

    /** The guided tour was seen: it is not shown again (pref_guided_tour_shown). */
    public static void o() {
        getSettings().setValue("pref_guided_tour_shown", "true");
    }

    /** The settings of the older screens: the preference store. */
    public static PreferenceStore getSettings() {
        getInstance();
        return preferenceStore;
    }


    public static PackNGoManager getPackNGoManager() {
        // Null before onCreate; onConnected, onDisconnected and unregisterConnectionReceiver
        // dereference it without a check.
        return packNGoManager;
    }

    public final int getVersionCode() {
        int versionCode = 0;
        try {
            // Falls back to 0 when the package cannot be found.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Fall back to 0
        }
        return versionCode;
    }

    public final String getVersionName() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the error text itself is returned, so callers never receive null.
            versionName = "Unable to determine version: " + e.getMessage();
        }
        return versionName;
    }

    public final boolean isDevBuild() {
        // Any package name containing "dev" anywhere counts, so a package ending in ".dev" is a
        // developer build.
        return getPackageName().contains("dev");
    }

    public static boolean isMmoBuild() {
        return "MMO".equals("SPON");
    }

    public static String getPlatform() {
        return "ANDROID";
    }

    public static String getProductName() {
        return "SPON";
    }

    public final String getUrlExtraKey() {
        // Each key is the package name plus a fixed suffix, so builds with different package names
        // use different keys; for a package p this returns p.EXTRA_URL.
        return getPackageName() + ".EXTRA_URL";
    }

    public final String getContextExtraKey() {
        return getPackageName() + ".EXTRA_CONTEXT";
    }

    public final String getVideoInfoExtraKey() {
        return getPackageName() + ".EXTRA_VIDEO_INFO";
    }

    public final String getWidgetActionKey() {
        return getPackageName() + ".INTENT_ACTION_OPEN_FROM_WIDGET";
    }

    public final String getProperty(final String key) {
        // Returns null for keys missing from application.properties.
        return properties.getProperty(key);
    }

    public final boolean isFirebaseEnabled() {
        // Firebase needs both the feature flag and the "firebase" preference, which counts as on
        // when unset.
        return FeatureFlags.isEnabled(FeatureFlags.Feature.FIREBASE) && getPreferences().getBoolean("firebase", true);
    }

    /** Whether the screens report their lifecycle to the ad tracker. */
    public final boolean isAdTrackingEnabled() {
        return FeatureFlags.isEnabled(FeatureFlags.Feature.ADS);
    }

    /** Whether section pages show their title in the tool bar instead of the logo (application.sectiontitles). */
    public final boolean useSectionTitles() {
        return Boolean.parseBoolean(getProperty("application.sectiontitles"));
    }

    /** The user answered the rating question: it is not asked again. */
    public final void markRatingHandled() {
        preferenceStore.put("pref_rating", "handled");
    }

    /**
     * Back led to an earlier page: if the site changed meanwhile (the developer settings' server),
     * the session starts anew on it and its home page is opened instead.
     */
    public final void onBackNavigation() {
        String site = UrlUtils.getDefault();
        // The site is compared only when a session exists; a null sessionData is left for
        // getSessionData to create on the next call.
        if (sessionData != null && !site.equals(sessionData.baseUrl)) {
            sessionData = ConfigFactory.create(this);
            ConfigFactory.siteChanged(site);
        }
    }

    public static void suppressRating() {
        // Shares the pref_rating key with markRatingHandled, which writes "handled" instead of
        // "suppressed".
        preferenceStore.put("pref_rating", "suppressed");
    }

    public static boolean shouldShowGalleryIntro() {
        // True only while the stored value equals the empty string; any other value, including
        // null, gives false.
        return "".equals(preferenceStore.get("PREF_SHOW_NEW_GALLERY_INTRO"));
    }

    public static String getFontSize() {
        return preferenceStore.get("PREF_FONT_SIZE");
    }

    public final void logAgofViewEvent(final String category, final String comment) {
        Log.d(logTag, "AGOF logging event count : " + agofEventCount + " of type 'view appeared' with category: "
                + category + " and comment: " + comment);

        u.a(de.infonline.a.b.ViewAppeared, de.infonline.a.i.a(category, "category"),
                de.infonline.a.i.a(comment, "comment"));
        // Example: with the counter at 4, this call raises it to 5, which resets it to 0 and calls
        // a(true), so that call happens on every fifth event.
        agofEventCount++;
        if (agofEventCount >= 5) {
            agofEventCount = 0;
            de.infonline.a.d.a().a(true);
        }
    }

    public final void trackScreen(final String name) {
        // The preference is read on each call, so switching "ga" off stops hits at once, while
        // switching it on helps only if a tracker was created at startup.
        if (getPreferences().getBoolean("ga", false) && tracker != null) {
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    public final void trackGaEvent(final String category, final String action, final String label) {
        if (getPreferences().getBoolean("ga", false) && tracker != null) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(category);
            builder.setAction(action);
            builder.setLabel(label);

            tracker.send(builder.build());
            Log.d(logTag, String.format("GA: countGaEvent() event: category = %s, action = %s, label = %s",
                    category, action, label));
        }
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting already counts as connected; no active network gives
        // false.
        connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        Log.d(logTag, "checkConnection: connected: " + connected);
    }

    public final void registerConnectionReceiver() {
        // Repeated calls register the receiver at most once.
        if (!receiverRegistered) {
            registerReceiver(connectionReceiver, connectionFilter);
            receiverRegistered = true;
        }
    }

    public final void unregisterConnectionReceiver() {
        if (receiverRegistered) {
            // While the pack-n-go scheduler is active the call does nothing and the receiver stays
            // registered, so connectivity changes keep arriving.
            if (packNGoManager.scheduler.isActive()) {
                receiverRegistered = true;
            }
            else {
                unregisterReceiver(connectionReceiver);
                receiverRegistered = false;
            }
        }
    }

    public static void onConnected() {
        packNGoManager.scheduler.suspend();
    }

    public static void onDisconnected() {
        PackNGoManager packNGoManager = SponApplication.packNGoManager;
        // reset runs before start, so each start begins from a reset scheduler.
        packNGoManager.scheduler.reset();
        packNGoManager.scheduler.start();
    }

    public final ConfigFactory getSessionData() {
        // Created on first use; the check is not synchronized.
        if (sessionData == null) {
            sessionData = ConfigFactory.create(this);
        }
        return sessionData;
    }

    /**
     * Returns the deviceType identifier to distinguish between TABLET and PHONE devices.
     *
     * @return TABLET or PHONE
     */
    public final String getDeviceType() {
        String deviceType = null;

        // Pixels divided by density give density-independent units; the smaller side is compared
        // with 500, e.g. 1080x1920 at density 3.0 gives 360 and PHONE, while 1600x2560 at density
        // 2.0 gives 800 and TABLET.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float yInches= metrics.heightPixels / metrics.density;
        float xInches= metrics.widthPixels / metrics.density;
        double screenInches = Math.min(yInches, xInches);

        if (screenInches >= 500) {
            deviceType = "TABLET";
        }
        else {
            deviceType = "PHONE";
        }
        return deviceType;
    }

    /**
     * Login with stored credentials
     */
    public final void loginWithStoredCredentials(final AccountType accountType, final AccountCallback callback) {
        // Account data lives in its own preference file, named by the package name plus
        // "_account_preferences".
        SharedPreferences prefs = getSharedPreferences(getPackageName() + "_account_preferences", Context.MODE_PRIVATE);
        AccountLoginTask accountLoginTask = new AccountLoginTask(
                getProperty("application.account.backoffice.endpoint"), UrlUtils.getDefault(), prefs, callback);
        AccountAction requestAction = null;

        Log.d(logTag, "login with stored credentials for account type: " + accountType.toString());

        if (requestAction == null) {
            final AccountAction action = AccountAction.NO_ACTION;
            requestAction = action;
        }

        // BACKOFFICE maps to GETACCOUNTDATA and FORUM to CHECKALIAS; any other account type keeps
        // NO_ACTION.
        if (accountType == AccountType.BACKOFFICE) {
            final AccountAction action2 = AccountAction.GETACCOUNTDATA;
            requestAction = action2;
        }

        if (accountType == AccountType.FORUM) {
            final AccountAction action3 = AccountAction.CHECKALIAS;
            requestAction = action3;
        }

        // A stored session id selects a session login; without one the task runs a plain login
        // with the same action.
        String sessionId = accountLoginTask.getPreference("pref_account_session_id");
        accountLoginTask.prepare();
        if (sessionId != null) {
            accountLoginTask.loginWithSession(sessionId, requestAction);
        }
        else {
            accountLoginTask.login(requestAction);
        }
    }

    private SharedPreferences getPreferences() {
        // packageName plus "_preferences" is the file PreferenceManager uses by default, so this
        // reads the same values that setDefaultValues filled in onCreate.
        return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
    }

    public final boolean isPackageInstalled ( final String packagename ) {
        final PackageManager packageManager = getPackageManager();
        boolean installed = true;
        try {
            // Only whether the lookup succeeds matters here; NameNotFoundException means the
            // package is not installed.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
