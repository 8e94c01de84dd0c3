/*
 * A fragment that shows one page in a custom web view inside a pull-to-refresh layout and builds
 * its action bar menu from the page's header config. A one-time layout listener first loads a
 * blank page. The URL the activity supplies is then loaded with an app-version header, and the web
 * view's page context is stored in webPageContext. That context is shared state: it drives the
 * menu entries, pull-to-refresh, the pack-and-go header bar, reading tracking in onStop and app
 * indexing between onStart and onStop. Page-finished, error and timeout callbacks update the
 * spinner, dialogs and the font size menu entry.
 */
package de.tordevo.android.lib.spon.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import de.a.a.b_2;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.tracking.TrackingManager;
import de.tordevo.android.lib.spon.push.PushManager;
import de.tordevo.android.lib.spon.uicomponents.FeedbackMenuAction;
import de.tordevo.android.lib.spon.uicomponents.Indicator;
import de.tordevo.android.lib.spon.uicomponents.PageHeaderConfig;
import de.tordevo.android.lib.spon.uicomponents.PngMenuAction;
import de.tordevo.android.lib.spon.uicomponents.ShareMenuAction;
import de.tordevo.android.lib.spon.uicomponents.SponWebView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SponWebViewFragment extends Fragment {
    /**
     * Bundle keys for the three values that survive recreation; onSaveInstanceState writes them
     * and onCreate reads them back.
     */
    private static final String STATE_WEBPAGECONTEXT = "state_webpagecontext";
    private static final String STATE_HEADERFADED = "state_headerfaded";
    private static final String STATE_URLAVAILABLE = "state_urlavailable";
    /**
     * Menu item ids checked in onOptionsItemSelected; the search item uses id 0 and so does not
     * collide with these.
     */
    private static final int MENU_SHARE = 1;
    private static final int MENU_PNG = 2;
    private static final int MENU_FEEDBACK = 3;
    private static final int MENU_RESSORT_PUSH = 4;
    private static final int MENU_FONT_SIZE = 5;
    static final String LOG_TAG = SponWebViewFragment.class.getSimpleName();

    private String url = null;
    private SponWebView webView = null;
    private SwipeRefreshLayout pullToRefresh = null;
    /**
     * Base spinner colour restored by resetSpinnerColors; setSpinnerColor replaces it.
     */
    private int spinnerColor = Color.rgb(20, 20, 20);
    private MenuItem fontSizeMenuItem = null;
    /**
     * Set by setBusy and cleared again in every onResume.
     */
    private boolean isLoading = false;

    /**
     * Header config of the page on screen; null until loadUrl copies it from the web view or
     * onCreate restores it, and every use checks for null.
     */
    private PageHeaderConfig webPageContext = null;
    /**
     * Set in onStart so onStop can measure how long the page was visible.
     */
    private Date startReadingTime = null;
    private boolean urlAvailable = false;    // set to true when a url was loaded
    /**
     * Slide-down animation for the pack-and-go header bar, built in onActivityCreated once display
     * metrics are available.
     */
    private TranslateAnimation slideOut = null;
    private LinearLayout headerbar = null;
    private LinearLayout nocontent = null;
    /**
     * Makes slideOutPngBar run at most once, also across recreation because the flag is saved in
     * the bundle.
     */
    private boolean isHeaderFaded = false;
    /**
     * Pending one-second content check, cancelled in onPause.
     */
    private AsyncTask<Void, Void, Void> waitForContent = null;

    // app indexing
    private GoogleApiClient gApiClient = null;
    /**
     * Needed by getViewAction to build the android-app URI; null until onActivityCreated.
     */
    private String packageName = null;

    /**
     * Background task that only waits one second and then calls onContentTimeout on the main
     * thread. If cancel(true) interrupts the sleep, the interruption is logged and AsyncTask calls
     * the cancel callbacks instead of onPostExecute, so no timeout is reported.
     */
    private class WaitForContent extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "Sleeping thread interrupted.", e);
            }

            return null;
        }

        @TargetApi(11)
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
        protected void onCancelled() {
            super.onCancelled();
        }
        /**
         * Runs only when the task was not cancelled.
         */
        protected void onPostExecute(Void result) {
            onContentTimeout();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A restored fragment keeps its page context, header bar state and loaded flag, so menus
        // and pull-to-refresh behave as before rotation.
        if (savedInstanceState != null) {
            webPageContext = (PageHeaderConfig) savedInstanceState.getSerializable(STATE_WEBPAGECONTEXT);
            isHeaderFaded = savedInstanceState.getBoolean(STATE_HEADERFADED, false);
            urlAvailable = savedInstanceState.getBoolean(STATE_URLAVAILABLE, false);
        }
        // Without this the fragment's onCreateOptionsMenu would never be called.
        setHasOptionsMenu(true);

        SponApplication.getInstance();
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.PUSH))
            SponApplication.getInstance().pushManager.setFragmentReference((WeakReference) null);
        SponApplication.getInstance();
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.APP_INDEXING))
            gApiClient = new GoogleApiClient.Builder(this.getActivity()).addApi(AppIndex.API).build();
    }


    /**
     * Inflates the layout, attaches an Indicator bound to this fragment as the web view client,
     * hides the header bar and no-content view, sets up the dev overlay and prepares
     * pull-to-refresh.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);

        webView = (SponWebView) view.findViewById(R.id.web_view);
        Indicator myWebViewClient = new Indicator(this);
        webView.setWebViewClient(myWebViewClient);
        // Runs once after the first layout pass: shows the spinner, loads a blank page and then
        // removes itself so later layouts do not reload.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setRefreshing();
                // load an empty html page
                webView.loadUrl("about:blank");
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        headerbar = (LinearLayout) view.findViewById(R.id.pngheaderbar);
        headerbar.setVisibility(View.GONE);

        LinearLayout overlay = (LinearLayout) view.findViewById(R.id.devsettings);
        // The overlay with the server name is shown only in dev builds; tapping its bar hides it,
        // and the proxy icon appears only when the web view reports the proxy enabled.
        if (!SponApplication.getInstance().isDevBuild()) {
            overlay.setVisibility(View.GONE);
        } else {
            TextView text = (TextView) overlay.findViewById(R.id.devsettingstext);
            LinearLayout layout = (LinearLayout) overlay.findViewById(R.id.devsettingsbar);

            SponApplication.getInstance();
            text.setText("Server: " + UrlUtils.getDefault());

            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });

            if (webView.proxyEnabled) {
                ImageView imageView = (ImageView) overlay.findViewById(R.id.devsettingsproxy);
                if (imageView != null)
                    imageView.setVisibility(View.VISIBLE);
            }
        }

        nocontent = (LinearLayout) view.findViewById(R.id.nocontent);
        nocontent.setVisibility(View.GONE);

        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        setPullToRefreshenabled(true);
        pullToRefresh.setProgressBackgroundColorSchemeColor(Color.rgb(240, 240, 240));
        // Starts with the single base colour; setRefreshing switches to the four-colour scheme
        // while loading.
        resetSpinnerColors();

        return view;
    }


    /**
     * Every caller's request goes through here so a page whose config sets pullToRefreshDisabled
     * can veto enabling; false is always applied.
     */
    private void setPullToRefreshenabled(boolean enabled) {
        if (webPageContext != null && webPageContext.pullToRefreshDisabled) {
            enabled = false;
        }
        pullToRefresh.setEnabled(enabled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull gesture shows the loading spinner and reloads the current page in place, without
        // scrolling to top as reload() does.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(LOG_TAG, "onRefresh called from SwipeRefreshLayout");
                setRefreshing();
                webView.reload();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Copies the URL from the hosting activity; loadUrl does nothing while it is null, so it
        // must be set before the web view becomes ready.
        url = getSponWebViewActivity().url;

        packageName = getActivity().getPackageName();

        // Converts 32 dp to pixels for the current screen; at a density of 2.0 this gives 64 px.
        int moveDistance = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 32,
            this.getSponWebViewActivity().getResources().getDisplayMetrics()
            );

        // Type 0 is absolute pixels, so the bar moves from y 0 down by moveDistance pixels over
        // 300 ms, and fillAfter keeps it at the end position instead of jumping back.
        slideOut = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, 0.0f, 0, moveDistance);
        slideOut.setDuration(300);
        slideOut.reset();
        slideOut.setFillAfter(true);
        slideOut.setInterpolator(new DecelerateInterpolator());

        super.onActivityCreated(savedInstanceState);
    }

    

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The page context goes in as Serializable, matching the cast in onCreate.
        outState.putSerializable(STATE_WEBPAGECONTEXT, webPageContext);
        outState.putBoolean(STATE_HEADERFADED, isHeaderFaded);
        outState.putBoolean(STATE_URLAVAILABLE, urlAvailable);
        
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        startReadingTime = new Date();

        // app indexing
        if (gApiClient != null) {
            // connect() is called before startViewAction; the view action is started only when a
            // page context already exists, otherwise onWebViewPageFinished starts it later.
            gApiClient.connect();
            if (webPageContext != null) {
                startViewAction();
            }
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();

        // Reading is reported only for a normal article: not pack-and-go, with tracking info and a
        // non-zero article id.
        if (getWebPageContext() != null 
                && !getWebPageContext().isPackAndGo() 
                && getWebPageContext().trackingInfo != null 
                && getWebPageContext().articleId != 0) {

            final int articleId = getWebPageContext().articleId;
            // Time from onStart to now; 0 if onStart never set the start time.
            final long dtReadingMillis = startReadingTime != null ? new Date().getTime() - startReadingTime.getTime() : 0;
            Tracker2.getInstance();

            Tracker2.trackReading(getWebPageContext().trackingInfo, articleId, webView.getMaxScrollPosInPercent(), dtReadingMillis);
        }

        // app indexing
        if (gApiClient != null) {
            // The view action is ended before disconnecting, because AppIndexApi.end needs the
            // client.
            endViewAction();
            gApiClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: timers are paused and the connection receiver unregistered while
        // the fragment is not in front.
        webView.setBusyState(SponWebView.BusyState.IDLE);
        webView.pauseTimers();
        SponApplication.getInstance().unregisterConnectionReceiver();

        // Cancelling here keeps onContentTimeout from touching the views of a paused fragment.
        if (waitForContent != null) 
            waitForContent.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any busy flag left from before the pause.
        isLoading = false;
        webView.applyStoredFontSize();
        webView.resumeTimers();

        SponApplication.getInstance().registerConnectionReceiver();

        // Forces onCreateOptionsMenu to run again so the menu matches the current page context and
        // push subscription state.
        getSponWebViewActivity().supportInvalidateOptionsMenu();

        // AGOF integration
        SponApplication backStageApplication = SponApplication.getInstance();
        SponWebViewActivity thisActivity = getSponWebViewActivity();
        // Reads the debug switch from the application properties; any value other than "true"
        // (case ignored) parses to false.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF)) {
            boolean agofDebug = Boolean.parseBoolean(backStageApplication.getProperty("application.agof.debug"));
            String agofOfferIdentifier = backStageApplication.getString(R.string.agof_offer_identifier);
            b_2.a(thisActivity, agofOfferIdentifier, agofDebug);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first lets the menu be rebuilt on every invalidate without duplicate items.
        menu.clear();

        final SponWebViewActivity activity = getSponWebViewActivity();
        // No menu is built while the activity is gone or finishing, since the search view needs
        // its action bar context.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final SearchView searchView = new SearchView(activity.getDelegate().getSupportActionBar().getThemedContext());
        searchView.setQueryHint(this.getResources().getString(R.string.search_label));
        searchView.setIconifiedByDefault(true);

        if (webPageContext != null) {
            if (!webPageContext.isPackable()) {
                webPageContext.isPackAndGo();
            }

            webPageContext.isArticle();
        }


        // SEARCH
        final MenuItem searchButton = menu.add(0, 0, 6, "Suche");
        searchButton.setIcon(R.drawable.ic_action_search);
        MenuItemCompat.setActionView(searchButton, searchView);
        MenuItemCompat.setShowAsAction(searchButton,
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        SearchManager searchManager = (SearchManager) getSponWebViewActivity()
                .getSystemService(Context.SEARCH_SERVICE);

        // Connects the search view to the activity's searchable configuration so a submitted query
        // goes to the search activity.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getSponWebViewActivity()
                        .getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Collapses the search field, then returns false so the SearchView still performs
                // its default submit.
                MenuItemCompat.collapseActionView(searchButton);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        // FONT SIZE
        fontSizeMenuItem = menu.add(0, MENU_FONT_SIZE, 7, "Schriftgröße");
        fontSizeMenuItem.setIcon(R.drawable.ic_action_font_size_white);

        // The font size item is an action button only for a known page that is not an article; for
        // articles or while no context exists it sits in the overflow.
        int showFontAsAction = (webPageContext != null && !webPageContext.isArticle())
                ? MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW : MenuItem.SHOW_AS_ACTION_NEVER;
        MenuItemCompat.setShowAsAction(fontSizeMenuItem, showFontAsAction);

        // Stays disabled until the web view has handled a command; enableFontSizeMenu turns it on
        // after the page finishes or the content check runs.
        if (!webView.commandHandled) {
            fontSizeMenuItem.setEnabled(false);
        }



        // extended menu options
        if (webPageContext != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            // BEGIN PAQ
            if (webPageContext.isPackable()) {
                MenuItem pngAction = menu.add(0, MENU_PNG, 3, R.string.menu_png);
                pngAction.setIcon(R.drawable.ic_action_packngo);
                MenuItemCompat.setShowAsAction(pngAction, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionProvider(pngAction, new PngMenuAction(
                                this.getSponWebViewActivity()));
            }
            // END PAQ

            // BEGIN SHARE
            if (webPageContext.webUrl != null
                    && webPageContext.webUrl.length() > 0
                    && null != webPageContext.title
                    && webPageContext.title.length() > 0) {
                ShareMenuAction action = new ShareMenuAction(this.getSponWebViewActivity());
                action.pageContext = webPageContext;
                webPageContext.isPackAndGo();

                MenuItem shareAction = menu.add(0, MENU_SHARE, 2, "Artikel teilen");
                MenuItemCompat.setShowAsAction(shareAction, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

                shareAction.setIcon(R.drawable.ic_action_share);
                MenuItemCompat.setActionProvider(shareAction, action);

                MenuItem subMenu = menu.add(0, MENU_FEEDBACK, 5, "Feedback an die Redaktion");
                MenuItemCompat.setShowAsAction(subMenu, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                subMenu.setIcon(R.drawable.ic_action_feedback);
                MenuItemCompat.setActionProvider(subMenu, new FeedbackMenuAction(this.getSponWebViewActivity()));
            }
            // END SHARE

            SponApplication.getInstance();
            // The push item requires the feature flag, push enabled in settings and a section URL
            // on the page.
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.PUSH)
                    && SponApplication.getSettings().pushSettings.isPushEnabled()
                    && webPageContext.ressortUrl != null) {
                String ressortUrl = webPageContext.ressortUrl;
                PushManager pushManager = SponApplication.getInstance()
                        .pushManager;
                // The section counts as available only when the push manager has a list of
                // available sections and that list contains this URL; a null list means no item.
                boolean globalPushEnabled = pushManager.availableRessorts != null
                        ? pushManager.isRessortAvailable(pushManager.availableRessorts, ressortUrl) : false;

                if (globalPushEnabled) {
                    MenuItem subMenu = menu.add(0, MENU_RESSORT_PUSH, 1, R.string.c2dm_ressort_push);
                    MenuItemCompat.setShowAsAction(subMenu, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

                    PushManager subscriptionManager = SponApplication.getInstance().pushManager;
                    // Icon and title show the current subscription, so a tap offers the opposite;
                    // toggleSubscription flips both in place.
                    if (PushManager.isSubscribed(ressortUrl)) {
                        subMenu.setIcon(R.drawable.ic_notifications_active_white_24dp);
                        subMenu.setTitle(R.string.c2dm_ressort_push_disable);
                    } else {
                        subMenu.setIcon(R.drawable.ic_notifications_off_white_24dp);
                        subMenu.setTitle(R.string.c2dm_ressort_push_enable);
                    }

                    boolean isTrackingEnabled = SponApplication.getInstance()
                            .trackingManager.enabled;
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that return true are handled here; false lets the item's action provider or the
        // activity act.
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            getSponWebViewActivity().drawerMenu.toggle();
            return true;
        }

        // Pack-and-go and share return false so their action providers handle the tap.
        if (itemId == MENU_PNG) {
            return false;
        }

        if (itemId == MENU_SHARE) {
            return false;
        }

        if (itemId == MENU_RESSORT_PUSH) {
            toggleSubscription(item);
            return true;
        }

        // Any existing font size dialog with the same tag is removed in the same transaction, so
        // only one can be open; the transaction goes on the back stack so Back closes the dialog.
        if (itemId == MENU_FONT_SIZE) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            String fontSizeDialogFragmentTag = "fontsizedialogfragment";

            Fragment previousInstance = getFragmentManager().findFragmentByTag(fontSizeDialogFragmentTag);
            if(previousInstance != null) {
                fragmentTransaction.remove(previousInstance);
            }

            fragmentTransaction.addToBackStack(null);
            FontSizeDialogFragment newFragmentInstance = new FontSizeDialogFragment();
            // The dialog gets the live web view directly; this reference is not in any bundle, so
            // a recreated dialog has none and its buttons do nothing.
            newFragmentInstance.setSponWebView(webView);
            newFragmentInstance.show(fragmentTransaction, fontSizeDialogFragmentTag);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public PageHeaderConfig getWebPageContext() {
        return this.webPageContext;
    }

    /**
     * Loads the activity's URL once the web view is ready, after closing any open menu.
     */
    public void onWebViewReady() {
        if (isAdded()) {    // must check it against detach and other callbacks do that are getting called after an instance is not attached to an activity anymore
            getSponWebViewActivity().closeMenuIfOpen();
            loadUrl();
        }
    }

    /**
     * Called when a page has finished loading; fireFeatureRequests chooses between the delayed
     * content check and the rating prompt path.
     */
    public void onWebViewPageFinished(String pageUrl, boolean fireFeatureRequests) {
        // For pack-and-go pages the spinner stops after 200 ms and pull-to-refresh stays off;
        // other pages stop at once and pull-to-refresh is enabled again unless the page config
        // forbids it.
        if (getWebPageContext() != null && getWebPageContext().isPackAndGo()) {
            pullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefresh.setRefreshing(false);
                    setPullToRefreshenabled(false);
                } 
            }, 200);
        } else {
            pullToRefresh.setRefreshing(false);
            setPullToRefreshenabled(true);
        }

        if (fireFeatureRequests) {
            // Checks one second later whether the page handled a command.
            waitForContent = new WaitForContent().execute();
        } else {
            String value = "";

            SponApplication.getInstance();
            // An empty timeout setting is initialised first, because the next lines parse it as a
            // number of milliseconds.
            if ("".equals(SponApplication.getSettings().getValue("pref_rating_timeout"))) {
                TrackingManager.initRatingTimeout();
            }

            SponApplication.getInstance();
            // parseLong needs a decimal string here; any other stored value throws
            // NumberFormatException.
            long currentTime = Long.parseLong(SponApplication.getSettings().getValue("pref_rating_timeout"));
            boolean isSpecialUrl = UrlUtils.isSpecialUrl(pageUrl);
            if (isSpecialUrl || !FeatureFlags.isEnabled(FeatureFlags.Feature.MARKET)) {
                b_2.a();
            } else {
                SponApplication.getInstance();
                value = SponApplication.getSettings().getValue("pref_rating");

                // The satisfaction dialog appears only when no rating is stored yet, the stored
                // time has passed and the activity is still alive; otherwise b_2.a() is called.
                if (value.equals("") && ((System.currentTimeMillis() > currentTime)
                        && (getActivity() != null
                        && !getActivity().isFinishing()))) {
                        ConfirmationDialogType.CUSTOMER_SATISFACTION.show(
                                getSponWebViewActivity().getSupportFragmentManager(), null);
                } else {
                    b_2.a();
                }
            }

            enableFontSizeMenu();
        }

        resetSpinnerColors();

        // A reload does not start a second view action for the same page.
        if (!webView.reloadRequested) {
            startViewAction();
        }
    }


    private void resetSpinnerColors() {
        pullToRefresh.setColorSchemeColors(spinnerColor);
    }


    /**
     * Runs one second after a page finished: with no handled command the no-content view is shown,
     * otherwise the font size item is enabled.
     */
    private void onContentTimeout() {
        if (!webView.commandHandled) {
            nocontent.setVisibility(View.VISIBLE);
        } else { 
            enableFontSizeMenu();
        } 
    }

    public void onError() {
        // No dialog is shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ConfirmationDialogType.NETWORK_ERROR.show(getSponWebViewActivity().getSupportFragmentManager(), null);
    }


    public boolean isUrlAvailable() {
        return urlAvailable;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public void setBusy() {
        isLoading = true;
    }

    /**
     * Shows the loading state: clears the error view, starts the spinner, blocks a second pull
     * during the load and switches to the four-colour scheme.
     */
    public void setRefreshing() {
        removeErrorMessage();
        pullToRefresh.setRefreshing(true);
        setPullToRefreshenabled(false);
        pullToRefresh.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
    }

    public boolean isRefreshing() {
        return pullToRefresh.isRefreshing();
    }

    /**
     * Stops loading and brings pull-to-refresh back. The activity is closed when no URL was ever
     * loaded, or when an aborted refresh left the page without a handled command.
     */
    public void cancelRefresh(boolean refreshAborted) {
        webView.stopLoading();
        setPullToRefreshenabled(true);
        resetSpinnerColors();

        if (!isUrlAvailable() || (refreshAborted && !webView.commandHandled)) {
            getSponWebViewActivity().finish();
        }
    }

    /**
     * Reloads the current page from the top; reloadUrl instead runs loadUrl again with the request
     * header.
     */
    public void reload() {
        setRefreshing();
        webView.scrollTo(0, 0);
        webView.reload();
    }

    public void scrollToTop() {
        webView.startScrollAnimation();
    }

    public void removeErrorMessage() {
        nocontent.setVisibility(View.GONE);
    }

    public SponWebViewActivity getSponWebViewActivity() {
        return (SponWebViewActivity) getActivity();
    }


    /**
     * The same drawable is used for the tab and the main strip, and tapping the main strip opens
     * the activity's content menu.
     */
    public void showPngBar(final Drawable drawable) {
        TextView pngbartab = (TextView) headerbar.findViewById(R.id.pngbartab);
        TextView pngbarmain = (TextView) headerbar.findViewById(R.id.pngbarmain);
        pngbartab.setBackgroundDrawable(drawable);
        pngbarmain.setBackgroundDrawable(drawable);
        pngbarmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSponWebViewActivity().contentMenu.open();
            }
        });

		headerbar.setVisibility(View.VISIBLE);
    }

    public void reloadUrl() {
        loadUrl();
    }

    public void enableFontSizeMenu() {
        if (fontSizeMenuItem != null) {
            fontSizeMenuItem.setEnabled(true);
        }
    }

    /**
     * Builds three lighter shades, each 20 percent closer to white than the one before, and spins
     * from lightest to the given colour. For grey 20 the shades come out near 67, 104 and 134. The
     * given colour becomes the new base colour.
     */
    public void setSpinnerColor(int color) {

        int color0 = this.lighter(color, 0.2f);
        int color1 = this.lighter(color0, 0.2f);
        int color2 = this.lighter(color1, 0.2f);

        pullToRefresh.setColorSchemeColors(color2, color1, color0, color);

        this.spinnerColor = color;
    }

    /**
     * Mixes each channel with white as c*(1-f) + 255*f and keeps alpha. For channel 20 and f 0.2:
     * (20*0.8/255 + 0.2)*255 = 16 + 51 = 67, cut to an int.
     */
    private int lighter(int color, float factor) {
        int r = (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255);
        int g = (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255);
        int b = (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    // Utility Functions //

    private void loadUrl() {
        // Nothing is loaded until onActivityCreated has copied a URL from the activity.
        if (null == url) {
            return;
        }

        // The marker "error" loads a blank page instead of a request.
        if (url.equals("error")) {
            webView.loadUrl("about:blank");
            return;
        }

        final Map<String, String> requestHeaders = new HashMap<String, String>();
        final String appVersion = SponApplication.getInstance().getVersionName();
        // The app version is sent in a header whose name comes from a string resource; without a
        // version name no header is sent.
        if (appVersion != null) {
            final String sponHeaderName = getString(R.string.spon_http_header);
            requestHeaders.put(sponHeaderName, appVersion);
        }

        setRefreshing();
        
        // Marked before loading so cancelRefresh knows a URL was loaded and does not finish the
        // activity.
        urlAvailable = true;
        webView.loadUrl(url, requestHeaders);
        // Copied from the web view right after the load call, and read by the menu, tracking and
        // app indexing.
        webPageContext = webView.getWebPageContext();
    }

    public void slideOutPngBar() {
        // The header bar slides away only on pack-and-go pages and only the first time.
        if (!isHeaderFaded && getWebPageContext() != null && getWebPageContext().isPackAndGo()) {
            isHeaderFaded = true;
            headerbar.startAnimation(slideOut);
        }
    }


    /**
     * Flips the subscription for the page's section, shows a toast naming the section and updates
     * the item to offer the opposite action next. It is reached only from the push item, which
     * exists only when the section URL is set.
     */
    private void toggleSubscription(MenuItem item) {
        String ressortUrl = webPageContext.ressortUrl;
        PushManager pushManager = SponApplication.getInstance().pushManager;

        if (PushManager.isSubscribed(ressortUrl)) {
            Toast.makeText(
                    getSponWebViewActivity(),
                    "Benachrichtigungen für " + getWebPageContext().ressortName 
                        + " sind jetzt ausgeschaltet.",
                    Toast.LENGTH_LONG).show();

            // von eingeschaltet auf ausgeschaltet
            item.setIcon(R.drawable.ic_notifications_off_white_24dp);
            item.setTitle(R.string.c2dm_ressort_push_enable);

            SponApplication.getInstance().pushManager.unsubscribe(ressortUrl);
        } else {
            Toast.makeText(
                    getSponWebViewActivity(),
                    "Benachrichtigungen für " + getWebPageContext().ressortName 
                        + " sind jetzt eingeschaltet.",
                    Toast.LENGTH_LONG).show();

            // von ausgeschaltet auf eingeschaltet
            item.setIcon(R.drawable.ic_notifications_active_white_24dp);
            item.setTitle(R.string.c2dm_ressort_push_disable);

            SponApplication.getInstance().pushManager.subscribe(ressortUrl);
        }
    }


    /**
     * Starts the indexing view action for a normal page only when the feature is on, the client
     * exists and the activity is alive; dev builds and pages without a view action are skipped.
     */
    private void startViewAction() {
        SponApplication.getInstance();
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.APP_INDEXING)
                && this.webPageContext != null && !this.webPageContext.isPackAndGo()
                && gApiClient != null && getActivity() != null && !getActivity().isFinishing()) {
            Action viewAction = getViewAction();
            boolean isDevBuild = SponApplication.getInstance().isDevBuild();

            if (!isDevBuild && viewAction != null) {
                AppIndex.AppIndexApi.start(gApiClient, viewAction);
            }
        }
    }

    /**
     * Mirrors startViewAction without the activity check, so it can still end the action while the
     * activity is stopping.
     */
    private void endViewAction() {
        SponApplication.getInstance();
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.APP_INDEXING)
                && this.webPageContext != null && !this.webPageContext.isPackAndGo()
                && gApiClient != null) {
            Action viewAction = getViewAction();
            boolean isDevBuild = SponApplication.getInstance().isDevBuild();

            if (!isDevBuild && viewAction != null) {
                AppIndex.AppIndexApi.end(gApiClient, viewAction);
            }
        }
    }

    /**
     * Returns null when the page context, its web URL, the loaded URL or the package name is
     * missing, or when Google Play services is not available. Otherwise it builds a view action
     * that links the page's web URL to an android-app URI made from the package name and the
     * loaded URL.
     */
    private Action getViewAction() {
        GoogleApiAvailability gApiAvailability = GoogleApiAvailability.getInstance();
        Context context = SponApplication.getInstance().getApplicationContext();

        int connectionResult = gApiAvailability.isGooglePlayServicesAvailable(context);
        if (this.webPageContext == null
                || webPageContext.webUrl == null
                || url == null
                || packageName == null
                || connectionResult != ConnectionResult.SUCCESS) {
            return null;
        }

        Uri webUrl = Uri.parse(webPageContext.webUrl);
        Uri applicationUrl = AndroidAppUri.newAndroidAppUri(packageName, Uri.parse(url)).toUri();
        String title = webPageContext.title;

        if (webUrl == null || applicationUrl == null || title == null) {
            return null;
        }

        return Action.newAction("http://schema.org/ViewAction", title, webUrl, applicationUrl);
    }

    public void reloadAdvertising() {
        if (webView != null) {
            // Runs the script in the page; ADI.reload() is called only when ADI is defined, so
            // pages without it are left alone.
            webView.loadUrl("javascript:if(typeof ADI != 'undefined')ADI.reload();");
        }
    }

    /**
     * Dialog with two buttons that step the web view's font size down or up.
     */
    public static class FontSizeDialogFragment extends DialogFragment {
        private SponWebView webView;


        public FontSizeDialogFragment() {
            webView = null;
        }


        // sets the Spon web view because without it the fontsize change action cannot be performed
        public void setSponWebView(SponWebView sponWebView) {
            webView = sponWebView;
        }



        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dimming behind fragments is controlled by the current theme
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SponAppTheme_Dialog_Dim);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
            View view = inflater.inflate(R.layout.fragment_dialog_font_size, container, false);

            ImageView downImageView = (ImageView) view.findViewById(R.id.font_size_down_image_view);
            ImageView upImageView = (ImageView) view.findViewById(R.id.font_size_up_image_view);

            downImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check makes the buttons do nothing when setSponWebView was never
                    // called, for example after recreation.
                    if (webView != null) {
                        webView.stepFontSize(SponWebView.FontSizeDirection.DECREASE);
                    }
                }
            });

            upImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        webView.stepFontSize(SponWebView.FontSizeDirection.INCREASE);
                    }
                }
            });

            // The dialog closes on Back and on a touch outside; getDialog() is null when the
            // fragment is not shown as a dialog.
            setCancelable(true);
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(true);
            }

            return view;
        }
    }
}
