/*
 * Hosts a web page screen. onCreate picks the URL from a search query, the launch intent, saved
 * state or the default, records any video info and subscription, and stamps the load time.
 * onResume refreshes a homepage older than 30 minutes. When connected and showing no video, it
 * also either requests a prestitial ad or may start a version check, and counts page views again
 * on later resumes. updateActionBar restyles the toolbar from a PageHeaderConfig and stores it in
 * pageContext, which the title click handler, the pack-and-go download and the resume counting all
 * read. On tablets the screen is split between the headline and web view fragments by layout
 * weights, recomputed on creation, rotation, resume and headline toggling.
 */
package de.tordevo.android.lib.spon.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolia.android.sdk.AditionView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.ads.AdActivityTracker;
import de.tordevo.android.lib.spon.ads.AdRequester;
import de.tordevo.android.lib.spon.ads.AdResult;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.ConfigFactory;
import de.tordevo.android.lib.spon.application.ExternalLinkResolver;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.FeatureFlags.Feature;
import de.tordevo.android.lib.spon.application.PrestitialHolder;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.application.VersionCheckTask;
import de.tordevo.android.lib.spon.application.VersionChecker;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.dialogs.FeedbackDialog;
import de.tordevo.android.lib.spon.dialogs.NetworkErrorDialog.NetworkErrorDialogListener;
import de.tordevo.android.lib.spon.fragments.HeadlineFragment;
import de.tordevo.android.lib.spon.fragments.SponWebViewFragment;
import de.tordevo.android.lib.spon.packngo.PackNGoAsset;
import de.tordevo.android.lib.spon.packngo.PackNGoManager;
import de.tordevo.android.lib.spon.push.PushClient;
import de.tordevo.android.lib.spon.push.gcm.PushTokenManager;
import de.tordevo.android.lib.spon.uicomponents.ContentStyle;
import de.tordevo.android.lib.spon.uicomponents.Indicator;
import de.tordevo.android.lib.spon.uicomponents.PageHeaderConfig;
import de.tordevo.android.lib.spon.uicomponents.VideoInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Besides the screen itself, the activity listens to several dialogs, the ad requester and the
 * bottom menu drawer; the callbacks near the end route back into the web view fragment, the
 * application settings or a new activity.
 */
public class SponWebViewActivity extends SponSlideMenuActivity implements de.tordevo.android.lib.spon.dialogs.PngDownloadDialog.PngDownloadListener,
                    NetworkErrorDialogListener, de.tordevo.android.lib.spon.dialogs.RatingDialog.RatingListener, de.tordevo.android.lib.spon.dialogs.OpenUrlDialog.OpenUrlListener, FeedbackDialog.FeedbackListener,
                    AdRequester.AdListener, MenuDrawer.a {

    private static final String TAG = SponWebViewActivity.class
            .getSimpleName();


    /**
     * Header config of the page on screen. updateActionBar sets it as its last step; it is saved
     * under "state_webpagecontext" and restored in onCreate. While it is null, closeMenuIfOpen
     * treats the screen as having nothing loaded yet.
     */
    public PageHeaderConfig pageContext = null;
    /**
     * Starting URL, taken from the search format, intent extras, saved state or the default.
     * onResume tests it with UrlUtils.isHomepage to decide whether the staleness reload applies.
     */
    public String url = null;
    /**
     * Value of the EXTRA_SUBSCRIPTION intent extra; when it is non-null, hasSubscription() returns
     * true and onCreate reports it to the tracker.
     */
    public String subscription = null;
    /**
     * Video info from the intent or saved state; while it is non-null, onResume skips the
     * connection check, ads, version check and page view counting.
     */
    public VideoInfo video = null;
    /**
     * Time of the last load or forced reload, compared with the clock in onResume to find a
     * homepage older than 30 minutes.
     */
    private Date lastUpdate = null;
    /**
     * False until the first connected resume without video; from then on each such resume
     * re-counts the current page.
     */
    private boolean resumed2 = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retVal = super.onCreateOptionsMenu(menu);

        return retVal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Ad activity tracking hears about create, resume and destroy only while the application
        // has it enabled.
        if(SponApplication.getInstance().isAdTrackingEnabled()) {
            AdActivityTracker.getInstance((Context) this).activityCreated(this);
        }

        PageHeaderConfig previousContext = null;

        // A restored instance takes its own saved context. Only a fresh launch reads the context
        // handed over by the previous screen. Pack-and-go contexts are dropped, so such pages do
        // not pass their styling on.
        if (savedInstanceState != null) {
            this.pageContext = (PageHeaderConfig) savedInstanceState.getSerializable("state_webpagecontext");
        } else {
            if (intent.getExtras() != null) {
                previousContext = (PageHeaderConfig) intent.getExtras().getSerializable(SponApplication.getInstance()
                        .getContextExtraKey());
                if (previousContext != null) {
                    new StringBuilder("Previous context: ").append(previousContext.name);

                    if (previousContext.isPackAndGo()) {
                        // Discard context for PngIMage pages
                        previousContext = null;
                    }
                }
            }
        }

        // The layout must be in place before updateActionBar looks up the toolbar, title, logo and
        // fragments.
        setContentLayout(R.layout.activity_spon_webview_nd);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.actionbar_toolbar);
        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
        }

        // A restored context wins over the previous screen's. updateActionBar stores whichever it
        // receives into pageContext. Passing null gives the default style and leaves the logo
        // invisible until closeMenuIfOpen fades it in.
        updateActionBar(pageContext != null ? pageContext : previousContext);

        adjustLayoutForOrientation(getResources().getConfiguration().orientation);

        // A search intent builds the URL from the query: a missing or empty query becomes "", is
        // form-encoded as ISO-8859-1 (so "new york" becomes "new+york") and is inserted into the
        // spon_search_format string before resolving.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            String searchTerm = intent.getStringExtra(SearchManager.QUERY);

            if (searchTerm == null || searchTerm.length() == 0) {
                searchTerm = "";
            }

            String searchTermEncoded = null;

            try {
                searchTermEncoded = URLEncoder.encode(searchTerm, "iso-8859-1");
            } catch (UnsupportedEncodingException e) {
                new StringBuilder("webview : ").append(this).append(" onCreate() UnsupportedEncodingException : ").append(
                        e.getMessage());
            }
            this.url = UrlUtils.resolveUrl(String.format(this.getString(R.string.spon_search_format),
                    searchTermEncoded));

            Tracker2.getInstance().trackSearch(searchTerm);

        } else {

            // The platform sets this flag when the task is reopened from recents; the extras then
            // belong to the old launch, so the default URL is used instead.
            boolean isLaunchedFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

            Bundle bundle;

            if (savedInstanceState == null) {
                bundle = getIntent().getExtras();
            } else {
                bundle = savedInstanceState;
            }

            String defaultUrl = UrlUtils.getDefault();
            String urlFromMap = SponApplication.getInstance().getUrlExtraKey();
            String urlFromEverywhereElse;

            // Three cases fall back to the default: no bundle at all, a bundle without the URL
            // key, or a launch from history. Only a fresh intent or restored state that carries
            // the key supplies its own URL.
            if (bundle == null || !bundle.containsKey(urlFromMap) || isLaunchedFromHistory) {
                // Use default url
                urlFromEverywhereElse = defaultUrl;
            } else {
                // Use extras url
                urlFromEverywhereElse = bundle.getString(urlFromMap);
            }

            this.url = urlFromEverywhereElse;

            String videoMapKey = SponApplication.getInstance().getVideoInfoExtraKey();

            VideoInfo videoInformation = null;

            // From here on, savedInstanceState stands for whichever bundle applies. Video info is
            // therefore read from saved state on restore and from the intent extras otherwise.
            if (savedInstanceState == null) {
                savedInstanceState = getIntent().getExtras();
            }

            if (savedInstanceState != null && savedInstanceState.containsKey(videoMapKey)) {
                videoInformation = (VideoInfo) savedInstanceState.getSerializable(videoMapKey);

                if (videoInformation != null) {
                    new StringBuilder("Video url: ").append(videoInformation.url);
                }
            }

            this.video = videoInformation;

            // The subscription is always read from the intent, even on restore, because
            // onSaveInstanceState does not store it.
            Bundle extras = getIntent().getExtras();

            String subscriptionInfo = null;

            if (extras != null) {
                if (extras.containsKey("EXTRA_SUBSCRIPTION")) {
                    subscriptionInfo = extras.getString("EXTRA_SUBSCRIPTION");
                }
            }

            this.subscription = subscriptionInfo;

            if (hasSubscription()) {
                Tracker2.getInstance().trackSubscription(this.url, this.subscription);
            }
        }

        // This is the first load time used by the homepage staleness check in onResume.
        this.lastUpdate = new Date();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The shared checker gives up its reference to this activity when paused; onResume sets it
        // again only on the branch that may start a check.
        VersionChecker checker = VersionChecker.getInstance();

        if (checker.activity == this) {
            checker.activity = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(SponApplication.getInstance().isAdTrackingEnabled()) {
            AdActivityTracker.getInstance((Context) this).activityDestroyed(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating re-applies the tablet split, because portrait and landscape use different
        // weights.
        adjustLayoutForOrientation(newConfig.orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the headline choice may have changed on another screen
        adjustLayoutForOrientation(getResources().getConfiguration().orientation);

        if(SponApplication.getInstance().isAdTrackingEnabled()) {
            AdActivityTracker.getInstance((Context) this).activityResumed(this);
        }

        // Play services are checked only while the push feature is on and this setting still
        // equals the empty string. The error dialog appears only for a non-success code.
        if (FeatureFlags.isEnabled(Feature.PUSH) && "".equals(SponApplication.getInstance().getSettings()
                .getValue("PREF_PLAY_SERVICE_UPDATE_NOTIFICATION"))) {
            int playServiceErrorCode = GoogleApiAvailability
                    .getInstance().isGooglePlayServicesAvailable(SponApplication.getInstance().getApplicationContext
                            ());

            if (playServiceErrorCode != ConnectionResult.SUCCESS) {
                PushTokenManager.showErrorDialog(this, playServiceErrorCode, null);
            }

            // Written whatever the result, so the check and dialog happen at most once until the
            // setting is cleared.
            SponApplication.getInstance().getSettings().setValue("PREF_PLAY_SERVICE_UPDATE_NOTIFICATION", "disabled");
        }

        // Push registration is retried on every resume where the token manager reports it is still
        // needed.
        if (FeatureFlags.isEnabled(Feature.PUSH) && PushTokenManager.isRegistrationNeeded()) {
            PushClient.register();
        }

        ExternalLinkResolver.getInstance().reload();

        // Set when the web view was reloaded because the homepage was outdated
        boolean hasForcedURLBeenShown = false;

        // The staleness reload and the headline refresh apply only when the starting URL is the
        // homepage.
        if (UrlUtils.isHomepage(this.url)) {
            Date lastUpdate = this.lastUpdate != null ? this.lastUpdate : new Date();
            Date now = new Date();
            long msDiff = now.getTime() - lastUpdate.getTime();

            new StringBuilder("Last homepage update @ ").append(lastUpdate.toString()).append(" - ").append(msDiff / 1000 / 60).append(" minutes ago.");

            // Whole minutes come from integer division. For example, 1,860,000 ms is 31 minutes,
            // which is over 30, so the page reloads. 30 min 59 s gives 30 and does not reload.
            if (msDiff / 1000 / 60 > 30) {
                SponWebViewFragment webviewFragment = this.getWebViewFragment();

                if (webviewFragment != null) {
                    webviewFragment.reload();
                    hasForcedURLBeenShown = true;
                }

                // The timestamp is moved even when no web view fragment exists, so the next check
                // measures from now.
                this.lastUpdate = now;
            }

            // Always reload headlines.
            HeadlineFragment f = this.getHeadlineFragment();

            if (f != null) {
                f.loadHeadlines();
            }
        }

        // A video screen skips everything below, so it neither shows ads nor counts page views on
        // resume.
        if ((this.video == null)){

            SponApplication app = SponApplication.getInstance();

            // app.connected is read right after checkConnection(); offline resumes request no ad,
            // start no version check and count no page view.
            app.checkConnection();

            VersionChecker checker = null;

            if (app.connected) {
                // A due prestitial takes precedence: on that resume the version check is not
                // considered. The ad result arrives later in onAdLoaded.
                if (PrestitialHolder.getInstance().isPrestitialDue()) {
                    new AdRequester(this).request(this, PrestitialHolder
                            .getContentUnitId());
                } else {
                    checker = VersionChecker.getInstance();
                    checker.activity = this;

                    new StringBuilder("checkVersion() task : ").append(checker.task);

                    // A new check starts only when none is running, the update-notification
                    // setting equals the empty string, and there was no earlier check or more than
                    // checkInterval milliseconds have passed since lastCheck.
                    if (checker.task == null
                            && "".equals(SponApplication.getInstance().getSettings().getValue("pref_disable_update_notification"))
                            && (checker.lastCheck == null
                                    || new Date().getTime() - checker.lastCheck.getTime() > checker.checkInterval)) {
                        checker.task = new VersionCheckTask(checker);

                        // On Honeycomb and later, the task runs on the thread pool so it does not
                        // wait behind other AsyncTasks on the serial executor.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            checker.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                        } else {
                            checker.task.execute();
                        }
                    }
                }

                // The first connected resume only sets the flag. Later resumes count the page
                // again, with a fresh ad, an AGOF event, a GA screen and a Tracker2 page view,
                // unless the staleness check already reloaded it or no page context is set.
                if (!this.resumed2) {
                    this.resumed2 = true;
                } else if (!hasForcedURLBeenShown && pageContext != null) {
                    getWebViewFragment().reloadAdvertising();

                    if (FeatureFlags.isEnabled(Feature.AGOF)) {
                        SponApplication.getInstance().logAgofViewEvent(pageContext.agofCode, "");
                    }

                    if (FeatureFlags.isEnabled(Feature.GA)) {
                        new StringBuilder("Count GA PI for url: ").append(pageContext.url);
                        SponApplication.getInstance().trackScreen(pageContext.url);
                    }

                    // The previous page name is passed from Indicator.lastPageName, and the
                    // current name is stored afterwards. The next page view therefore sees this
                    // page as its predecessor.
                    Tracker2.getInstance().trackPageView(pageContext.name, pageContext.title, -1L, Indicator.lastPageName.get());
                    Indicator.lastPageName.set(pageContext.name);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the web view fragment is refreshing, back cancels the refresh instead of leaving
        // the screen. Without a fragment, back behaves normally.
        SponWebViewFragment webViewFragment = getWebViewFragment();
        if (webViewFragment != null) {
            if (webViewFragment.isRefreshing()) {
                webViewFragment.cancelRefresh(true);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

        // This runs whichever branch handled back. If the config holds an override URL, that URL
        // is opened as well.
        SponApplication.getInstance().onBackNavigation();

        String overrideUrl = ConfigFactory.getOverrideUrl();
        if (overrideUrl != null) {
            openLink(overrideUrl);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate. Video is written only when present, which is why
        // onCreate checks containsKey before reading it.
        outState.putString(SponApplication.getInstance().getUrlExtraKey(), url);
        outState.putSerializable("state_webpagecontext", pageContext);
        if (video != null) {
            outState.putSerializable(SponApplication.getInstance().getVideoInfoExtraKey(), video);
        }
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("RtlHardcoded")
    public final void updateActionBar(final PageHeaderConfig context) {

        new StringBuilder("Updating action bar. Context: ").append(context != null ? context.name : "null");

        ActionBar b = getSupportActionBar();
        if (b != null) {

            // The style is derived from the context even when the context is null, so the
            // background and status bar colours are set in every case.
            ContentStyle style = ContentStyle.forHeader(context);

            // Always try to apply context color
            b.setBackgroundDrawable(getResources().getDrawable(style.actionBarBackground));

            // Pack-and-go pages get the download bar in the web view fragment and a bottom menu
            // drawer holding the pack-and-go layout.
            if (context != null && context.isPackAndGo()) {
                // PNG pages get the pack-and-go bar and a menu drawer at the bottom

                SponWebViewFragment webviewFragment = this.getWebViewFragment();

                if (webviewFragment != null) {
                    webviewFragment.showPngBar(getResources().getDrawable(style.statusBarColor));
                }

                // The drawer is built once per activity. If drawerLayout exists, it is moved into
                // the drawer as the content view, and the menu size comes from getMenuSize().
                if (contentMenu == null) {
                    contentMenu = MenuDrawer.a(this, net.simonvt.menudrawer.h.BOTTOM);
                    contentMenu.setOnDrawerStateChangeListener(this);
                    contentMenu.setHardwareLayerEnabled(true);
                    contentMenu.setTouchMode(1);
                    if (drawerLayout != null) {
                        contentMenu.setContentView(drawerLayout);
                    }
                    contentMenu.setMenuView(R.layout.activity_packngo);
                    contentMenu.setMenuSize(getMenuSize());
                }
            }

            TextView title = (TextView) findViewById(R.id.actionbar_title);

            // The bundled bold font is applied only when section titles are used. Any failure
            // while loading the asset keeps the default typeface.
            if (SponApplication.getInstance().useSectionTitles()) {

                try {
                    Typeface oswald = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");

                    if (oswald != null) {
                        title.setTypeface(oswald);
                    }
                } catch (Exception e) {
                    // Keep the default font if the asset cannot be loaded
                }
            }

            ImageView logo = (ImageView) findViewById(R.id.actionbar_logo);

            // A context that hides the logo shows its section title when section titles are on.
            // Every other case, including a null context, goes to the logo branch. Both branches
            // set the same action bar display flags.
            if (context != null && !context.showsLogo()
                    && SponApplication.getInstance().useSectionTitles()) {

                b.setDisplayShowTitleEnabled(false);
                b.setDisplayShowCustomEnabled(true);
                b.setDisplayHomeAsUpEnabled(true);
                b.setDisplayShowHomeEnabled(false);

                if (title != null && logo != null) {
                    title.setText(style.title);

                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Centre pages named with the "centerpage_" prefix scroll to the top
                            // on a title tap. Other sections open their resolved fallback link.
                            boolean scrollToTop = context.name != null &&
                                    context.name.startsWith("centerpage_");

                            if (scrollToTop) {
                                SponWebViewFragment webviewFragment = getWebViewFragment();

                                if (webviewFragment != null) {
                                    webviewFragment.scrollToTop();
                                }
                            } else {
                                String fallbackLink = context.fallbackLink;

                                if (fallbackLink != null) {
                                    String url = UrlUtils.resolveUrl(fallbackLink);

                                    // The fallback is not opened when it already equals the page's
                                    // URL, compared ignoring case, so a tap on the section's own
                                    // front page does not reload it.
                                    if (!context.url.equalsIgnoreCase(url)) {
                                        openLink(url);
                                    }
                                }
                            }
                        }
                    });


                    logo.clearAnimation();
                    title.setVisibility(View.VISIBLE);
                    logo.setVisibility(View.GONE);
                }

            } else {
                b.setDisplayShowTitleEnabled(false);
                b.setDisplayShowCustomEnabled(true);
                b.setDisplayHomeAsUpEnabled(true);
                b.setDisplayShowHomeEnabled(false);

                if (title != null && logo != null) {
                    title.setVisibility(View.GONE);
                    logo.setVisibility(View.VISIBLE);

                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A logo tap always opens the default URL.
                            openLink(UrlUtils.getDefault());

                        }
                    });

                    // The context's own offset wins; otherwise the last value from
                    // computeLogoOffset is used. For example, a context offset of 0 with a stored
                    // offset of -40 gives 40 px of right padding.
                    if (context != null &&
                            (context.logoOffset != 0 || logoOffset != 0)) {

                        int offset = context.logoOffset != 0 ? context.logoOffset : logoOffset;

                        // The sign picks the side: a negative offset pads the right edge, a
                        // positive one pads the left edge, and either shifts the logo towards the
                        // centre.
                        if (offset < 0) {
                            logo.setPadding(0, 0, Math.abs(offset), 0);
                        } else {
                            logo.setPadding(Math.abs(offset), 0, 0, 0);
                        }
                    }
                }
            }

            // reset the logo outside of title
            if (context == null && logo != null) {
                logo.setVisibility(View.INVISIBLE);

            } else {
                context.dirty = false;
            }

            supportInvalidateOptionsMenu();

            // The status bar and the refresh spinner share one colour resource, so both match the
            // section.
            setStatusBarColor(style.statusBarColor);

            if (getWebViewFragment() != null) {
                getWebViewFragment().setSpinnerColor(getResources().getColor(style.statusBarColor));
            }

        }

        // Stored only after the bar is styled. The click handlers above captured the context
        // parameter, so they keep using the context they were built with.
        this.pageContext = context;

        if (this.pageContext != null && getWebViewFragment() != null) {
            getWebViewFragment().enableFontSizeMenu();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public final void closeMenuIfOpen() {

        new StringBuilder("Checking center position of logo. Context: ").append(pageContext !=
                null ? pageContext.name : "null");

        ActionBar b = getSupportActionBar();

        if (b != null) {
            ImageView logo = (ImageView) findViewById(R.id.actionbar_logo);

            if (logo != null) {

                // The offset is recomputed from the current widths and also cached in logoOffset
                // for later updateActionBar calls. Padding is applied only when the logo is shown,
                // which is when there is no context or the context shows a logo.
                int offset = computeLogoOffset();

                if (pageContext == null ||
                        pageContext.showsLogo()) {

                    if (offset < 0) {
                        logo.setPadding(0, 0, Math.abs(offset), 0);
                    } else {
                        logo.setPadding(Math.abs(offset), 0, 0, 0);
                    }
                }

                // Without a page context, updateActionBar has left the logo invisible. It is moved
                // into place first and then faded in over 800 ms, or by the XML animation on older
                // releases, where fillAfter keeps its final state.
                if (pageContext == null) {

                    // nothing loaded yet, fade in after jumping to correct
                    // position
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                        logo.setAlpha(0f);
                        logo.setVisibility(View.VISIBLE);
                        logo.animate().alpha(1f).setDuration(800).setListener(null);
                    } else {
                        Animation fadeInLogo = AnimationUtils.loadAnimation(this, R.anim.logo_fade_in);
                        fadeInLogo.setFillAfter(true);
                        logo.startAnimation(fadeInLogo);
                    }
                }

            }
        }
    }

    @Override
    public final void a(int oldState, int newState) {
        super.a(oldState, newState);
    }

    /**
     * Despite its name, this starts a pack-and-go download for pageContext. Without write-storage
     * permission, it first explains why in a dialog that cannot be cancelled, then asks for the
     * permission.
     */
    public final void getActionBarHeight() {

        boolean permissionState = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!permissionState) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.png_permission_hint_title);
            builder.setMessage(R.string.png_permission_hint_text);
            builder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Request code 112 is the one onRequestPermissionsResult matches to
                            // retry this method.
                            ActivityCompat.requestPermissions(SponWebViewActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);

                        }
                    });

            builder.create().show();

        } else {
            // The name, folder, hash and URL all come from pageContext, which must be set; the URL
            // is resolved before it is queued.
            String assetName = pageContext.name;
            String assetFolder = pageContext.pngFolder;
            String assetHash = pageContext.pngHash;
            String assetUrl = UrlUtils.resolveUrl(pageContext.pngUrl);
            PackNGoManager m = SponApplication.getInstance().getPackNGoManager();
            PackNGoAsset asset = new PackNGoAsset(assetName, assetUrl, assetFolder, assetHash);
            new StringBuilder("downloading asset: ").append(asset.url);
            Toast.makeText(m.context, R.string.png_download, Toast.LENGTH_LONG)
                    .show();

            // The asset goes into the manager's download queue; the toast only says that a
            // download has started.
            m.downloader.enqueue(asset);

            Tracker2.getInstance().trackPngDownload(assetName);
        }

    }

    public final boolean hasSubscription() {
        return this.subscription != null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected final void recreateIfNeeded() {
        // The activity is rebuilt only when the app settings report that a rebuild is needed.
        if (AppSettings.needsRecreate()) {
            recreate();
        }
    }

    public final SponWebViewFragment getWebViewFragment() {
        return (SponWebViewFragment) getSupportFragmentManager().findFragmentById
                (R.id.singlewebviewfragment);
    }

    /** The new headline choice gets the layout that the screen gives it when created or turned. */
    @Override
    public void toggleHeadlines() {
        super.toggleHeadlines();
        adjustLayoutForOrientation(getResources().getConfiguration().orientation);
    }

    private HeadlineFragment getHeadlineFragment() {
        return (HeadlineFragment) getSupportFragmentManager().findFragmentById(R.id
                .headlinefragment);
    }

    private void adjustLayoutForOrientation(int newOrientation) {

        // Only tablets change the layout; other device types keep the weights from the XML layout.
        String deviceType = SponApplication.getInstance().getDeviceType();

        boolean isTablet = deviceType.equals("TABLET");

        if (isTablet) {

            // Portrait always hides the headline fragment. The web view gets weight 0.782, and the
            // headline fragment and spacer get 0.
            if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getHeadlineFragment() != null) {
                    getHeadlineFragment().hide();

                    if (getHeadlineFragment().getView() != null && getWebViewFragment().getView() != null) {
                        // Width 0 with a weight lets the horizontal LinearLayout share space by
                        // weight alone; weight 0 collapses the headline pane.
                        getHeadlineFragment().getView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));

                        View centerSpace = findViewById(R
                                .id.centerspace);

                        centerSpace.setVisibility(View.GONE);
                        centerSpace.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));

                        getWebViewFragment().getView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.782f));
                    }
                }
            }

            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getHeadlineFragment() != null) {

                    // In landscape, the stored headline choice decides the layout. Hidden
                    // headlines give the web view 0.942. Shown headlines split the same total:
                    // 0.248 + 0.018 + 0.676 = 0.942.
                    if (SponApplication.getInstance().getSettings().isHeadlinesHidden()) {

                        getHeadlineFragment().hide();
                        getHeadlineFragment().getView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));


                        View centerSpace = findViewById(R
                                .id.centerspace);

                        centerSpace.setVisibility(View.GONE);
                        centerSpace.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));

                        getWebViewFragment().getView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.942f));

                    } else {

                        getHeadlineFragment().show();
                        getHeadlineFragment().getView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.248f));

                        View centerSpace = findViewById(R
                                .id.centerspace);

                        centerSpace.setVisibility(View.VISIBLE);
                        centerSpace.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.018f));

                        getWebViewFragment().getView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.676f));

                    }

                }
            }

        }
    }

    /**
     * Walks a view tree for computeLogoOffset. A non-group view returns itself. A group adds
     * itself before each child's subtree, so it may appear several times, and a group with no
     * children adds nothing.
     */
    private ArrayList<View> getAllViews(View v) {

        final ArrayList<View> result = new ArrayList<>();

        if (!(v instanceof ViewGroup)) {
            result.add(v);
            return result;
        }

        ArrayList<View> toReturn = new ArrayList<>();

        ViewGroup vg = (ViewGroup) v;

        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();

            viewArrayList.add(v);

            viewArrayList.addAll(getAllViews(child));

            toReturn.addAll(viewArrayList);
        }

        return toReturn;

    }

    /**
     * Last offset computed by computeLogoOffset; updateActionBar falls back to it when a context
     * has no logoOffset of its own.
     */
    private int logoOffset = 0;

    protected final int computeLogoOffset() {

        ActionBar b = getSupportActionBar();

        int offset = 0;

        if (b != null) {
            ImageView logo = (ImageView) findViewById(R.id.actionbar_logo);

            if (logo != null) {

                View decorView = getWindow().getDecorView();
                // The action bar container is found by resource name at runtime; if no such view
                // exists, the offset stays 0.
                int resourceId = getResources().getIdentifier("action_bar_container", "id", getPackageName());
                View actionBarContainer = decorView.findViewById(resourceId);

                // The width used for the logo is its parent Toolbar's width, not the image's own
                // width.
                int logoWidth = ((Toolbar) logo.getParent())
                        .getWidth();
                int containerWidth = 0;
                int hamburgerWidth = 0;

                if (actionBarContainer != null) {
                    containerWidth = actionBarContainer.getWidth();
                    ArrayList<View> views = getAllViews(actionBarContainer);

                    // If several buttons or menu views match, the last one in the walk sets the
                    // width.
                    for (View view : views) {
                        if (view instanceof ImageButton) {
                            new StringBuilder("Width of hamburger: ").append(view.getWidth());
                            hamburgerWidth = view.getWidth();
                        }

                        if (view instanceof ActionMenuView) {
                            new StringBuilder("Width of overflow menu: ").append(view.getWidth());
                            offset = view.getWidth();
                        }
                    }

                    // Without a measured menu, the offset is container - 2 × hamburger - logo
                    // width, for example 1080 - 288 - 600 = 192. With a 288-px menu and a 144-px
                    // hamburger, it is 288 - 144 = 144.
                    if (offset == 0) {
                        offset = containerWidth - hamburgerWidth * 2 - logoWidth;
                    } else {
                        offset = offset - hamburgerWidth;
                    }

                    logoOffset = offset;

                }
            }
        }

        return offset;
    }

    @Override
    public final void onOpenUrl(String url) {
        openLink(url);
    }

    @Override
    public final void onPngDownloadRequested() {
        // A download request from the dialog runs the permission check and queue logic above.
        this.getActionBarHeight();
    }

    @Override
    public void onNetWorkErrorDialogRetry() {
        // Retry reloads the current URL in the web view fragment.
        this.getWebViewFragment().reloadUrl();
    }

    @Override
    public void onNetWorkErrorDialogPng() {
        // Pack-and-go is opened first; this screen then finishes, so back does not return to the
        // failed page.
        this.openPackNGo();
        this.finish();
    }

    @Override
    public void onNetWorkErrorDialogCancel() {
        this.finish();
    }

    @Override
    public final void onRateNow() {
        // Both "rate now" and sending feedback mark the rating prompt as handled.
        openPlayStore();
        SponApplication.getInstance().markRatingHandled();
    }

    @Override
    public final void onSuggestImprovement() {
        ConfirmationDialogType.SUGGESTION.show(getSupportFragmentManager(), null);
    }

    @Override
    public final void onNeverRate() {
        // "never_more" and "disabled" (below) are the two values this screen writes to the
        // pref_rating setting.
        SponApplication.getInstance().getSettings().setValue("pref_rating", "never_more");
    }

    @Override
    public final void onSendFeedback() {
        String[] recipients = new String[]{getString(R.string.feedback_email)};
        String emailSubject = getString(R.string.rating_suggestion_subject);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The send intent carries the configured address and subject; the chooser lets the user
        // pick any app that handles it.
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        startActivity(Intent.createChooser(intent, "Feedback versenden"));

        SponApplication.getInstance().markRatingHandled();
    }

    @Override
    public final void onDisableRating() {
        SponApplication.getInstance().getSettings().setValue("pref_rating", "disabled");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 112 is handled. A grant retries the download; a denial or an empty result,
            // such as a cancelled request, shows a hint toast.
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getActionBarHeight();
                } else {
                    Toast.makeText(this, R.string.png_permission_toast, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    public final void onAdLoaded(AdResult result) {
        // Prestitials ads have two prerequisites:
        // 1. The app needs to be active.
        // 2. The ad object must not be null in case one of the
        // ad requests fails.
        if (!this.isFinishing()) {
            // A result may carry no view when the ad request failed; in that case only the content
            // unit ID is noted and no activity starts.
            AditionView adView = result.adView;

            if (adView == null) {
                new StringBuilder("No ad received for content unit ID: ").append(result.contentUnitId);
            } else {
                new StringBuilder("Ad received for content unit ID: ").append(result.contentUnitId);

                // Store the ad in the prestitials holder.
                PrestitialHolder.getInstance().adView = adView;

                // Start the prestitial activity.
                Intent intent = new Intent(this, PrestitialActivity.class);
                // The ad view travels through the shared PrestitialHolder, not the intent, which
                // carries only the target class.
                startActivity(intent);
            }
        }
    }
}
