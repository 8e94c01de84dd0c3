/*
 * Runs the app-wide startup. On creation it stores itself in static fields and hands debug-flag
 * loading, a refresh job and a StartupTask to w_2 calls. It then applies the saved theme mode,
 * loads application.properties from the assets, and migrates stored settings when the version code
 * differs from the one saved at the last launch. The migration writes the current version back at
 * once, then runs widget feed-source rewrites, each guarded by its own preference flag. The
 * activity, data store and property accessors read fields that onCreate sets, so they need
 * onCreate to have run. Configuration changes reload widgets when the system night state flips.
 */
package de.tordevo.android.app.spon.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.up0;

import connectivity.ConnectivityUtils;

import app.container.AppContainer;

import core.ActivityTracker;
import core.LargeWidgetUpdater;
import app.core.WidgetUpdater;

import app.datastore.DataStoreManager;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.widget.large_widget.BraleTorProvider;
import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetProvider;

import e2.u_2;

import j.n_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kf.j_2;

import kg.e0_2;
import kg.h1_2;
import kg.w_2;
import kg.z_2;

import lf.p_2;

import lg.d_2;

import jalnetor.LazyInitializer;

import o3.a_2;

import pg.c_2;
import pg.m_2;

import app.prefs.AppPreferences;

import referrer.DebugFlagLoader;
import referrer.InstallReferrerHelper;
import referrer.StartupTask;

import app.data.Repository;

import rg.e_2;

import app.settings.PushSettingsLoader;

import app.sync.RefreshSuspendLambda;

import text.StringUtils;

import app.ui.AppHelpers;
import ui.MigrationUtils;

import tracking.UsageTracker;

import utils.ChangelogState;

public final class MainApplication extends Application {
    /**
     * Set at the start of onCreate, so it is null while the constructor runs.
     */
    public static MainApplication instance;
    /** The same object as {@link #instance}, under the names that the Kotlin sources read. */
    public static MainApplication application;
    /**
     * A third static reference to the same object, also set in onCreate.
     */
    public static MainApplication appContainer;
    /**
     * Created and registered as the lifecycle callback at the very end of onCreate;
     * getCurrentActivity reads it.
     */
    public ActivityTracker activityTracker;
    /**
     * Holds the last night-mode result computed from uiMode, so onConfigurationChanged can tell
     * whether it flipped.
     */
    public boolean powerSaveEnabled;
    /**
     * Filled from the application.properties asset in onCreate. It stays empty when loading fails.
     */
    public Properties appProperties;
    public volatile boolean developerMode;
    public PushSettingsLoader sportsSettings;
    public volatile String cachedAuthId;
    public volatile String cachedVersionName;
    public MigrationUtils migrationState;
    public DataStoreManager dataStoreManager;
    /**
     * Built in the constructor, before onCreate, so the DataStoreManager and the refresh job can
     * use it.
     */
    public final c_2 applicationScope;
    /**
     * Its loadJob is started at most once, by onCreate, only while it is still null.
     */
    public final Repository startupTasks;
    /**
     * Created at construction with a LazyInitializer whose only argument is 10.
     */
    public final j_2 httpClient;
    /** Whether the changelog is due after an upgrade, and the version installed before it. */
    public final ChangelogState changelogState = new ChangelogState();

    /**
     * Runs before onCreate, so it only builds objects that need no Context: the scope, the startup
     * repository and the client.
     */
    public MainApplication() {
        e_2 dispatcherRegistry = e0_2.a;
        d_2 lgAdDispatcher = m_2.a;
        h1_2 mainDispatcher = w_2.d();
        lgAdDispatcher.getClass();
        // The scope combines lgAdDispatcher and mainDispatcher through a_2.x and w_2.b. The
        // getClass call above throws NullPointerException if m_2.a is null.
        this.applicationScope = w_2.b(a_2.x(lgAdDispatcher, mainDispatcher));
        // Starts with items set to p_2.y, the same object onCreate uses as the default category
        // collection.
        Repository lazyPool = new Repository();
        lazyPool.items = p_2.y;
        this.startupTasks = lazyPool;
        // The 10 is passed unchanged to LazyInitializer.
        LazyInitializer lgThreadPoolFactory = new LazyInitializer(10);
        this.httpClient = new j_2(lgThreadPoolFactory);
    }

    /** Returns the running application ({@link #instance}). */
    public static MainApplication getInstance() {
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static MainApplication getApplication() {
        return instance;
    }

    private ra.SubscriptionRepository subscriptionRepository;

    /**
     * The push subscriptions of the older push settings screens, built from the push settings that
     * sportsSettings loads.
     */
    public final synchronized ra.SubscriptionRepository getSubscriptionRepository() {
        if (subscriptionRepository == null) {
            // Reads sportsSettings, which onCreate sets, so an earlier call would build the
            // repository with null. The method is synchronized, so concurrent first calls still
            // share one instance.
            subscriptionRepository = new ra.SubscriptionRepository(sportsSettings);
        }
        return subscriptionRepository;
    }

    /**
     * Reads the activity recorded by the tracker. Before onCreate finishes, activityTracker is
     * null and getClass throws NullPointerException.
     */
    public final Activity getCurrentActivity() {
        ActivityTracker lgMemoryCache = this.activityTracker;
        lgMemoryCache.getClass();
        // The cast needs currentActivity to hold an Activity or null; anything else throws
        // ClassCastException.
        return (Activity) lgMemoryCache.currentActivity;
    }

    /** The tracker that records usage events. */
    public final UsageTracker getTracker() {
        return UsageTracker.INSTANCE;
    }

    /**
     * Never returns null: when the field is unset, zf.j_2.e gets the field name, and if it
     * returns, throw null raises NullPointerException.
     */
    public final DataStoreManager getDataStoreManager() {
        DataStoreManager lgCheckpointStore = this.dataStoreManager;
        if (lgCheckpointStore != null) {
            return lgCheckpointStore;
        }
        zf.j_2.e("dataStoreManager");
        throw null;
    }

    /**
     * Each extra key below is built by z.e_2.b from the package name and a fixed suffix, so a
     * key's value depends on the installed package name.
     */
    public final String getExtraKeyAddBookmark() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_ADD_BOOKMARK");
    }

    public final String getExtraKeyDeepLinkUrl() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_DEEP_LINK_URL");
    }

    /** The key of the url that the main activity opens; the same key as getExtraKeyDeepLinkUrl. */
    public final String getDeepLinkExtraKey() {
        return getExtraKeyDeepLinkUrl();
    }

    /** Same as {@link #getDeepLinkExtraKey()}: the url that the main activity opens. */
    public final String getUrlExtraKey() {
        return getExtraKeyDeepLinkUrl();
    }

    /** Same as {@link #getDeepLinkExtraKey()}: the link that a launch intent carries. */
    public final String getLaunchDataExtraKey() {
        return getExtraKeyDeepLinkUrl();
    }

    /** The id of the notification that opened the main activity, cancelled once it is handled. */
    public final String getNotificationIdExtraKey() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NOTIFICATION_ID");
    }

    /** The deep link that a push message hands to the main activity. */
    public final String getPushDeepLinkExtraKey() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_PUSH_DEEP_LINK");
    }

    /** Set (true) on the local broadcast that an editorial web view sends when its page finished loading. */
    public final String getLoadFinishedExtraKey() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_LOAD_FINISHED");
    }

    public final String getExtraKeyNavigateToAppRatingDialog() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_APP_RATING_DIALOG");
    }

    public final String getExtraKeyNavigateToFontSizeSettings() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_FONT_SIZE_SETTINGS");
    }

    public final String getExtraKeyNavigateToLogin() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_LOGIN");
    }

    public final String getExtraKeyNavigateToNativeSettings() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_NATIVE_SETTINGS");
    }

    public final String getExtraKeyNavigateToNightModeSettings() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_NIGHT_MODE_SETTINGS");
    }

    /**
     * Its suffix is the offline-library key.
     */
    public final String getExtraKeyNavigateToSelriTec() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_OFFLINE_LIBRARY");
    }

    public final String getExtraKeyNavigateToPlaylist() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_PLAYLIST");
    }

    public final String getExtraKeyNavigateToPushSettings() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_PUSH_SETTINGS");
    }

    public final String getExtraKeyResetBottomNavigationBadge() {
        return z.e_2.b(this.getPackageName(), ".EXTRA_KEY_RESET_BOTTOM_NAVIGATION_BADGE");
    }

    /**
     * Throws NullPointerException on two cases: when appProperties is unset, or when the key is
     * missing. The second getClass rejects the null that Properties.getProperty returns, so
     * callers never see null. If the asset failed to load, every key is missing.
     */
    public final String readProperty(String key) {
        Properties properties = this.appProperties;
        properties.getClass();
        String propertyValue = properties.getProperty(key);
        propertyValue.getClass();
        return propertyValue;
    }

    /** Same as {@link #readProperty(String)}. */
    public final String getProperty(String key) {
        return readProperty(key);
    }

    /** Same as {@link #readProperty(String)}. */
    public final String getConfigString(String key) {
        return readProperty(key);
    }

    /** Same as {@link #readProperty(String)}. */
    public final String getConfigValue(String key) {
        return readProperty(key);
    }

    /**
     * The path of a named server endpoint, relative to the base url: the configured
     * "<name>_relative_url", or empty when none is configured.
     */
    public final String getEndpointPath(String name) {
        return app.config.ConfigUtils.getString(name + "_relative_url", "");
    }

    /**
     * Acts only on API 28 and later, and only while the saved theme mode is the system one.
     * Widgets are reloaded only when the night state differs from the stored one.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Throws NullPointerException at once on a null configuration, before the superclass sees
        // it.
        newConfig.getClass();

        super.onConfigurationChanged(newConfig);

        if (Build.VERSION.SDK_INT >= 28) {
            String themeMode = AppPreferences.getThemeMode();
            if (zf.j_2.a(themeMode, "dark_mode_system")) {

                boolean darkModeEnabled;
                if (Build.VERSION.SDK_INT >= 28) {
                    // 48 masks the night bits of uiMode and 32 means night is on. For example,
                    // uiMode 33 gives 33 & 48 = 32, so the result is true; uiMode 17 gives 16, so
                    // it is false.
                    darkModeEnabled = (this.getResources().getConfiguration().uiMode & 48) == 32;
                } else {
                    // Under the API 28 check above, this power-save branch is never taken here.
                    Object powerManagerObject = this.getSystemService("power");
                    powerManagerObject.getClass();
                    PowerManager powerManager = (PowerManager) powerManagerObject;
                    darkModeEnabled = powerManager.isPowerSaveMode();
                }

                // Compares with the stored state before overwriting it. Updating the field first
                // would make the comparison always equal.
                boolean needToUpdateWidgets = (darkModeEnabled != this.powerSaveEnabled);

                this.powerSaveEnabled = darkModeEnabled;

                if (needToUpdateWidgets) {
                    Context appContext = this;
                    // Each widget kind is refreshed only if widgets of that kind are placed, so a
                    // device with neither does no work.
                    if (ConnectivityUtils.hasSmallWidgets(appContext)) {
                        WidgetUpdater smallWidgetUpdater = SmallWidgetProvider.updater;
                        WidgetUpdater.requestWidgetUpdate(appContext);
                    }
                    if (ConnectivityUtils.hasLargeWidgets(appContext)) {
                        LargeWidgetUpdater braleTorUpdater = BraleTorProvider.updater;
                        LargeWidgetUpdater.reloadAllWidgets(appContext);
                    }
                }
            }
        }
    }

    /**
     * The order matters. Static references come first so later steps find the application, version
     * values are saved before the migrations read their flags, and the activity tracker is
     * registered last.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        // All three static fields point at this object before any other step runs, so code called
        // later in onCreate can reach it.
        instance = this;
        application = this;
        appContainer = this;

        // The store name is built by z.e_2.b from the package name and "_preferences". The store
        // uses the scope made in the constructor.
        this.dataStoreManager = new DataStoreManager(z.e_2.b(this.getPackageName(), "_preferences"), this.applicationScope);

        // A holder whose y field DebugFlagLoader receives. It is read below to decide on WebView
        // debugging.
        zf.p_2 isDebug = new zf.p_2();
        e_2 defaultDispatcher = e0_2.a;
        w_2.u(rg.d_2.A, new DebugFlagLoader(this, isDebug, null));

        Repository asyncInit = this.startupTasks;
        asyncInit.getClass();
        z_2 existingSeeder = (z_2) asyncInit.loadJob;
        // Only starts the refresh job when none exists, so a second start is not created for the
        // same repository.
        if (existingSeeder == null) {
            asyncInit.loadJob = w_2.e(this.applicationScope, new RefreshSuspendLambda(asyncInit, null, 1), 3);
        }

        // Remote debugging of WebView contents is switched on for debuggable builds or when the
        // debug flag holder's y is set.
        if (ConnectivityUtils.isDebuggable(AppContainer.getApplication()) || isDebug.y) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        String themeMode = AppPreferences.getThemeMode();
        if (themeMode != null) {
            // The hash comparison only preselects a branch; equals decides. A null or unknown mode
            // reaches no n_2.l call and leaves powerSaveEnabled at false.
            int hash = themeMode.hashCode();
            if (hash != -303532798) {
                if (hash != 51147314) {
                    if (hash == 1585566588) {
                        if (themeMode.equals("dark_mode_off")) {
                            n_2.l(1);
                        }
                    }
                } else if (themeMode.equals("dark_mode_on")) {
                    n_2.l(2);
                }
            } else {
                if (themeMode.equals("dark_mode_system")) {
                    // On API 28 and later, the system mode passes -1 to n_2.l and records the
                    // current night state for onConfigurationChanged. Older devices pass 3
                    // instead.
                    if (Build.VERSION.SDK_INT >= 28) {
                        n_2.l(-1);

                        boolean darkModeEnabled;
                        // As in onConfigurationChanged, 48 masks uiMode and 32 means night. The
                        // inner check repeats the outer one, so the power-save branch is not
                        // reached.
                        if (Build.VERSION.SDK_INT >= 28) {
                            darkModeEnabled = (this.getResources().getConfiguration().uiMode & 48) == 32;
                        } else {
                            Object powerManagerObject = this.getSystemService("power");
                            powerManagerObject.getClass();
                            PowerManager powerManager = (PowerManager) powerManagerObject;
                            darkModeEnabled = powerManager.isPowerSaveMode();
                        }
                        this.powerSaveEnabled = darkModeEnabled;
                    } else {
                        // Pre-28 devices record no night state here, and onConfigurationChanged
                        // ignores them as well.
                        n_2.l(3);
                    }
                }
            }
        }

        Log.d("MainApplication", "This device runs with density factor: " + this.getResources().getDisplayMetrics().density);
        Log.d("MainApplication", "(0.75 = LDPI, 1.0 = MDPI, 1.5 = HDPI, 2.0 = XHDPI, 3.0 = XXHDPI, 4.0 = XXXHDPI)");

        // StartupTask is handed to w_2.q with InstallReferrerHelper's scope rather than
        // applicationScope.
        w_2.q(InstallReferrerHelper.INSTANCE.getScope(), null, null, new StartupTask(this, null), 3);

        // The boolean resource decides whether the push settings loader includes the sports
        // settings.
        boolean showsSportsSettings = this.getResources().getBoolean(R.bool.does_include_sports_push_settings);
        this.sportsSettings = new PushSettingsLoader(showsSportsSettings);

        // A fresh Properties object is set before loading, so readProperty finds an object even if
        // the asset is missing.
        AssetManager assetManager = this.getResources().getAssets();
        this.appProperties = new Properties();
        try {
            InputStream propertiesInputStream = assetManager.open("application.properties");
            propertiesInputStream.getClass();
            Properties properties = this.appProperties;
            properties.getClass();
            properties.load(propertiesInputStream);
        } catch (IOException e) {
            Log.e("MainApplication", "onCreate: Failed to load properties.");
        }

        ads.topics.TopicsAndChannelHelper.setupNotificationChannels(this);

        // The shared MigrationUtils instance receives the previous version name, and below,
        // whether this launch counts as a move to the next-gen release.
        MigrationUtils migrationManager = (MigrationUtils) MigrationUtils.lazyInstance.getValue();
        this.migrationState = migrationManager;
        migrationManager.getClass();
        SharedPreferences prefs = AppPreferences.getPreferences();
        // 0 is the default when nothing was saved, and later steps treat it as a fresh install.
        int savedVersionCode = prefs.getInt("PREFS_VERSION_CODE_KEY", 0);
        SharedPreferences prefs1 = AppPreferences.getPreferences();
        String savedVersionName = prefs1.getString("PREFS_VERSION_NAME_KEY", "");
        savedVersionName.getClass();
        migrationManager.lastVersionName = savedVersionName;

        // Without package info the current version code becomes 0.
        PackageInfo info = ConnectivityUtils.getPackageInfo(AppContainer.getApplication());
        int currentVersionCode = info != null ? info.versionCode : 0;
        MainApplication appContext = AppContainer.getApplication();
        // The version name falls back to the diagnosis_unknown string when the package info or its
        // versionName is missing.
        Object versionResult = AppContainer.getApplication().getString(R.string.diagnosis_unknown);
        versionResult.getClass();
        PackageInfo info1 = ConnectivityUtils.getPackageInfo(appContext);
        if (info1 != null) {
            String versionName = info1.versionName;
            if (versionName != null) {
                versionResult = versionName;
            }
        }

        String currentVersionName = (String) versionResult;
        up0.q(savedVersionCode, "lastVersionCode: ", "MigrationUtils");
        Log.d("MigrationUtils", "lastVersionName: " + migrationManager.lastVersionName);
        Log.d("MigrationUtils", "thisVersionCode: " + currentVersionCode);
        Log.d("MigrationUtils", "thisVersionName: " + currentVersionName);

        // The current version is stored before any migration runs, so a crash during migration
        // does not repeat the version-change detection on the next launch. The per-step flags
        // still guard the migrations.
        SharedPreferences prefs2 = AppPreferences.getPreferences();
        SharedPreferences.Editor editor = prefs2.edit();
        editor.putInt("PREFS_VERSION_CODE_KEY", currentVersionCode);
        editor.apply();
        SharedPreferences prefs3 = AppPreferences.getPreferences();
        SharedPreferences.Editor editor1 = prefs3.edit();
        editor1.putString("PREFS_VERSION_NAME_KEY", currentVersionName);
        editor1.apply();

        // Only for upgrades from a saved code between 1 and 232. For example, saved 200 and
        // current 240 copy AppHelpers.instance into cachedInstance, while saved 0 or 300 do not.
        if (savedVersionCode > 0 && savedVersionCode <= 232 && currentVersionCode > savedVersionCode) {
            AppHelpers.cachedInstance = AppHelpers.instance;
        }

        // A fresh install sets all three migration flags to true, so the widget rewrites below
        // never run for it. If the current code is also 0, neither branch runs.
        if (savedVersionCode != currentVersionCode && savedVersionCode == 0) {
            Log.d("MigrationUtils", "Detected a fresh App install");
            SharedPreferences.Editor freshInstallEditor = AppPreferences.getPreferences().edit();
            freshInstallEditor.putBoolean("has_migrated_removed_life_and_learn_category", true);
            freshInstallEditor.putBoolean("has_migrated_added_start_category", true);
            freshInstallEditor.putBoolean("has_migrated_widget_indices_to_names", true);
            freshInstallEditor.apply();
        } else if (savedVersionCode != currentVersionCode) {
            AppPreferences.migrate(migrationManager.migrationData);

            // The push screen preferences file is named from the package name plus
            // "push_screen_preferences" and is emptied on every version change.
            Context pushPrefsContext = AppContainer.getApplication();
            String pushPrefsName = pushPrefsContext.getPackageName() + "push_screen_preferences";
            SharedPreferences pushPrefs = pushPrefsContext.getSharedPreferences(pushPrefsName, 0);
            SharedPreferences.Editor editor2 = pushPrefs.edit();
            editor2.clear();
            editor2.apply();

            Log.d("MigrationUtils", "Detected an App upgrade");
            // Records the version name saved at the last launch and marks the changelog as due.
            this.changelogState.version = savedVersionName;
            this.changelogState.isPending = true;

            SharedPreferences lifeMigrationPrefsRead = AppPreferences.getPreferences();
            boolean removedLifeCategory = lifeMigrationPrefsRead.getBoolean("has_migrated_removed_life_and_learn_category", false);
            // The default when every split entry is empty. It is shared by all three rewrites.
            Collection oldIndices = p_2.y;
            // Removes category 9 from the widget feed source: indexes below 9 stay, 9 is dropped,
            // and those above 9 move down by one.
            if (!removedLifeCategory) {
                String existingCategories = AppPreferences.getString("widget_config_feed_source", "0");
                existingCategories.getClass();

                // Split on the separator, then drop trailing empty entries
                Pattern urlPattern = Pattern.compile("OV=I=XseparatorX=I=VO");
                urlPattern.getClass();
                Matcher matcher = urlPattern.matcher(existingCategories);
                List lastNonEmpty;
                // Without any separator match, the whole string goes to u_2.s instead of being
                // split.
                if (!matcher.find()) {
                    lastNonEmpty = u_2.s(existingCategories.toString());
                } else {
                    ArrayList parts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        parts.add(existingCategories.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    // The text after the last separator is added too, so "1", separator, "10",
                    // separator yields "1", "10" and an empty string.
                    parts.add(existingCategories.subSequence(start, existingCategories.length()).toString());
                    lastNonEmpty = parts;
                }

                Collection categories = oldIndices;
                if (!lastNonEmpty.isEmpty()) {
                    // Scans from the end for the last non-empty entry. After previous() returns
                    // it, nextIndex() is its position, so plus one gives the count passed to c0.
                    // For "1", "10", "" the count is 2.
                    ListIterator iterator = lastNonEmpty.listIterator(lastNonEmpty.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            categories = lf.j_2.c0(iterator.nextIndex() + 1, lastNonEmpty);
                            break;
                        }
                    }
                }

                String[] categoriesArray = (String[]) categories.toArray(new String[0]);
                ArrayList updatedCategories = new ArrayList();

                for (String item : categoriesArray) {
                    try {
                        int index = Integer.parseInt(item);
                        if (index < 9) {
                            updatedCategories.add(item);
                        } else if (index > 9) {
                            updatedCategories.add(String.valueOf(index - 1));
                        }
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }

                StringBuilder joined = new StringBuilder();
                for (int i = 0; i < updatedCategories.size(); i++) {
                    joined.append((String) updatedCategories.get(i));
                    if (i < updatedCategories.size() - 1) {
                        joined.append("OV=I=XseparatorX=I=VO");
                    }
                }

                String result = joined.toString();
                // If nothing is left, the feed source falls back to "0".
                AppPreferences.setWidgetFeedSource(StringUtils.isNullOrEmpty(result) ? "0" : result);

                // The flag is set after the rewrite so the step runs once. Without it, every
                // upgrade would shift the indexes again.
                SharedPreferences lifeMigrationPrefsWrite = AppPreferences.getPreferences();
                SharedPreferences.Editor lifeEditor = lifeMigrationPrefsWrite.edit();
                lifeEditor.putBoolean("has_migrated_removed_life_and_learn_category", true);
                lifeEditor.apply();
            }

            SharedPreferences startMigrationPrefsRead = AppPreferences.getPreferences();
            boolean addedStartCategory = startMigrationPrefsRead.getBoolean("has_migrated_added_start_category", false);
            // Makes room for a new category at 9: indexes below 9 stay and every index from 9
            // upward moves up by one. This runs after the removal step, so on one upgrade "12"
            // first becomes "11" and then "12" again.
            if (!addedStartCategory) {
                String currentCategories = AppPreferences.getString("widget_config_feed_source", "0");
                currentCategories.getClass();

                Pattern separatorPattern = Pattern.compile("OV=I=XseparatorX=I=VO");
                separatorPattern.getClass();
                Matcher separatorMatcher = separatorPattern.matcher(currentCategories);
                List categoryList;
                if (!separatorMatcher.find()) {
                    categoryList = u_2.s(currentCategories.toString());
                } else {
                    ArrayList parts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        parts.add(currentCategories.subSequence(start, separatorMatcher.start()).toString());
                        start = separatorMatcher.end();
                    } while (separatorMatcher.find());
                    parts.add(currentCategories.subSequence(start, currentCategories.length()).toString());
                    categoryList = parts;
                }

                Collection selectedCategories = oldIndices;
                if (!categoryList.isEmpty()) {
                    ListIterator iterator = categoryList.listIterator(categoryList.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            selectedCategories = lf.j_2.c0(iterator.nextIndex() + 1, categoryList);
                            break;
                        }
                    }
                }

                String[] categoriesArray = (String[]) selectedCategories.toArray(new String[0]);
                ArrayList modifiedCategories = new ArrayList();

                for (String category : categoriesArray) {
                    try {
                        int id = Integer.parseInt(category);
                        if (id < 9) {
                            modifiedCategories.add(category);
                        } else {
                            modifiedCategories.add(String.valueOf(id + 1));
                        }
                    } catch (NumberFormatException e) {
                        // Skip invalid numbers
                    }
                }

                StringBuilder encodedCategories = new StringBuilder();
                for (int j = 0; j < modifiedCategories.size(); j++) {
                    encodedCategories.append((String) modifiedCategories.get(j));
                    if (j < modifiedCategories.size() - 1) {
                        encodedCategories.append("OV=I=XseparatorX=I=VO");
                    }
                }

                String finalCategories = encodedCategories.toString();
                // An empty result is stored as "0", as in the removal step.
                AppPreferences.setWidgetFeedSource(StringUtils.isNullOrEmpty(finalCategories) ? "0" : finalCategories);

                SharedPreferences startMigrationPrefsWrite = AppPreferences.getPreferences();
                SharedPreferences.Editor startEditor = startMigrationPrefsWrite.edit();
                startEditor.putBoolean("has_migrated_added_start_category", true);
                startEditor.apply();
            }

            SharedPreferences widgetMigrationPrefsRead = AppPreferences.getPreferences();
            boolean widgetIndicesMigrated = widgetMigrationPrefsRead.getBoolean("has_migrated_widget_indices_to_names", false);
            // Replaces the numeric indexes with category names from migrationManager.indexToName.
            // This runs last, so it sees the indexes already shifted by the two steps above.
            if (!widgetIndicesMigrated) {
                String widgetFeedSource = AppPreferences.getString("widget_config_feed_source", "0");
                widgetFeedSource.getClass();

                LinkedHashMap indexToNameMap = migrationManager.indexToName;

                Pattern delimiterPattern = Pattern.compile("OV=I=XseparatorX=I=VO");
                delimiterPattern.getClass();
                Matcher delimiterMatcher = delimiterPattern.matcher(widgetFeedSource);
                List indexList;
                if (!delimiterMatcher.find()) {
                    indexList = u_2.s(widgetFeedSource.toString());
                } else {
                    ArrayList parts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        parts.add(widgetFeedSource.subSequence(start, delimiterMatcher.start()).toString());
                        start = delimiterMatcher.end();
                    } while (delimiterMatcher.find());
                    parts.add(widgetFeedSource.subSequence(start, widgetFeedSource.length()).toString());
                    indexList = parts;
                }

                // The same trailing-empty handling as the earlier steps, so a trailing separator
                // adds no lookup.
                Collection selectedIndices = oldIndices;
                if (!indexList.isEmpty()) {
                    ListIterator iterator = indexList.listIterator(indexList.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            selectedIndices = lf.j_2.c0(iterator.nextIndex() + 1, indexList);
                            break;
                        }
                    }
                }

                String[] indicesArray = (String[]) selectedIndices.toArray(new String[0]);
                ArrayList namesList = new ArrayList();

                for (String indexStr : indicesArray) {
                    // Indexes with no entry in the map are dropped rather than stored.
                    if (indexToNameMap.containsKey(indexStr)) {
                        namesList.add(indexToNameMap.get(indexStr));
                    }
                }

                // When no index mapped, the feed source gets the name stored for "0", instead of
                // the literal "0" used by the earlier steps.
                if (namesList.isEmpty()) {
                    namesList.add(indexToNameMap.get("0"));
                }

                StringBuilder widgetConfig = new StringBuilder();
                for (int k = 0; k < namesList.size(); k++) {
                    widgetConfig.append((String) namesList.get(k));
                    if (k < namesList.size() - 1) {
                        widgetConfig.append("OV=I=XseparatorX=I=VO");
                    }
                }

                // The names are joined with the same separator the indexes used.
                AppPreferences.setWidgetFeedSource(widgetConfig.toString());

                SharedPreferences widgetMigrationPrefsWrite = AppPreferences.getPreferences();
                SharedPreferences.Editor widgetEditor = widgetMigrationPrefsWrite.edit();
                widgetEditor.putBoolean("has_migrated_widget_indices_to_names", true);
                widgetEditor.apply();
            }
        }

        // The first next-gen version code comes from a resource and is compared with the saved
        // code below.
        int nextGenVersionCode = AppContainer.getApplication().getResources().getInteger(R.integer.initial_nextgen_release_version_code);
        Context authContext = AppContainer.getApplication();
        // An auth id saved in the 11f_settings file also marks the launch as a next-gen migration.
        SharedPreferences authPrefs = authContext.getSharedPreferences("11f_settings", 0);
        String authId = authPrefs.getString("authId", null);
        boolean hasNoAuthId = StringUtils.isNullOrEmpty(authId);
        // True only when the version changed and the saved code reaches the resource value or an
        // auth id exists. For example, with a resource value of 300, saved 250 and current 310
        // give true only if an auth id is stored, and saved 300 gives true either way.
        boolean isMigratingToNextGen = (savedVersionCode != currentVersionCode) && (savedVersionCode >= nextGenVersionCode || !hasNoAuthId);
        migrationManager.migratingToNextGen = isMigratingToNextGen;

        // Registering it as a lifecycle callback lets it record the current activity for
        // getCurrentActivity. Nothing is recorded for activities created before this point.
        ActivityTracker memoryCache = new ActivityTracker(2);
        this.activityTracker = memoryCache;
        this.registerActivityLifecycleCallbacks(memoryCache);
    }
}
