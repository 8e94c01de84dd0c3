/*
 * Shows one downloaded publication in a WebView and remembers where the reader stopped; the
 * publication is an HTML file under the app's external files directory. On a fresh start, onCreate
 * builds a file URL from the intent extras, adds a page anchor if one was passed, and schedules a
 * delayed TimerAction when a saved scroll offset was passed. On recreation, the WebView state and
 * the publication id come back from the saved Bundle instead. onPause cancels that timer and hands
 * the current anchor and scroll offset to SaveReadingPosition on the application scope.
 */
package de.tordevo.android.app.spon.offline_library.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.e1_2;

import app.container.AppContainer;
import app.devsettings.MediaHandlingActivity;
import app.selritec.LayoutHeightListener;
import app.selritec.OfflineWebViewClient;
import app.selritec.ReaderEventHandler;
import app.selritec.SaveReadingPosition;
import app.ui.EdgeToEdgeHelper;
import app.widget.large.TimerAction;

import binding.LifecycleBinding;

import com.google.android.gms.internal.measurement.UiUtils;

import coroutines.BuildersKt;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.webview.MainContentWebView;

import insets.InsetsHelper;

import java.io.File;
import java.util.Timer;

import text.StringSplitter;

import util.StringUtils;

import webview.WebViewConfigurator;

public final class OfflinePublicationReaderActivity extends MediaHandlingActivity {

    public OfflinePublicationReaderActivity() {
    }


    public final InsetsHelper insetsHelper = new InsetsHelper(4);

    public int pendingIndex = -1;

    /**
     * LiveData that onCreate binds to the offline WebView's parent through insetsHelper, alongside
     * the edge-to-edge bottom insets.
     */
    public final MutableLiveData bridgeListener = new MutableLiveData();

    private static final String LOG_TAG = "offline_publication_tag";

    /**
     * Created in onCreate and returned by getAccountAction, so that method yields null if called
     * before onCreate.
     */
    public LifecycleBinding lifecycleBinding;

    public MainContentWebView webView;
    /**
     * Holds at most one pending delayed task: onCreate cancels any earlier one before replacing
     * it, and onPause cancels and clears it, so the task cannot fire after the activity pauses.
     */
    public Timer scrollTimer;

    /**
     * Comes from the intent extras on a fresh start, or from the saved Bundle on recreation;
     * onPause saves nothing while it is null or empty.
     */
    public String publicationId;
    /**
     * Stays 0 when the extra is missing, because Bundle.getInt defaults to 0, and then no timer is
     * scheduled.
     */
    public int restoredScrollY;

    /**
     * Key for publicationId in the instance-state Bundle, separate from the package-prefixed
     * intent extra keys read in onCreate.
     */
    private static final String BUNDLE_KEY_OFFLINE_PUBLICATION_ID = "publicationId";


    /**
     * The banner's "offline library" action (BannerListener.onShown): opens the library, as
     * MainContentActivity does; SelriTecActivity, already the library, does nothing.
     */
    @Override
    public final void onShown() {
        startActivity(new Intent(this, SelriTecActivity.class));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_offline_publication_reader;
    }

    @Override
    public final e.y_2 getAccountAction() {
        return (e.y_2) lifecycleBinding;
    }

    /**
     * Attaches a fresh LayoutHeightListener for the bottom toolbar after rotation or any other
     * configuration change; a new listener is added on every call.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewTreeObserver viewTreeObserver = null;
        View bottomToolbar = findViewById(R.id.bottom_toolbar);
        if (bottomToolbar != null) {
            viewTreeObserver = bottomToolbar.getViewTreeObserver();
        }
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(
                    new LayoutHeightListener(bottomToolbar, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        insetsHelper.bind(bridgeListener,
                R.id.offline_webview_parent, this);

        insetsHelper.bind(edgeToEdgeHelper.bottomInsets,
                R.id.offline_webview_parent, this);


        // Insets for the WebView parent and the bottom toolbar, and the scrims, are applied only
        // on API 35 and later.
        if (Build.VERSION.SDK_INT >= 35) {
            // handle insets for webviewParentLayout
            final View offlineWebviewParent = findViewById(R.id.offline_webview_parent);
            EdgeToEdgeHelper.applyInsets(
                    edgeToEdgeHelper, offlineWebviewParent,
                    0, false,
                    edgeToEdgeHelper.bottomInsets, 6);

            final View actionsBottomToolbar = findViewById(R.id.bottom_toolbar);
            EdgeToEdgeHelper.applyInsets(
                    edgeToEdgeHelper, actionsBottomToolbar,
                    0, false, null, 14);

            EdgeToEdgeHelper.applyScrims(this, true);
        }

        // Same toolbar listener registration as in onConfigurationChanged, so the toolbar height
        // is tracked from the first layout on.
        ViewTreeObserver viewTreeObserver = null;
        View bottomToolbar = findViewById(R.id.bottom_toolbar);
        if (bottomToolbar != null) {
            viewTreeObserver = bottomToolbar.getViewTreeObserver();
        }
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(
                    new LayoutHeightListener(bottomToolbar, this));
        }

        lifecycleBinding = UiUtils.createLifecycleBinding(
                getOnBackPressedDispatcher(),
                this,
                new ReaderEventHandler(this, 1));

        // WEBVIEW
        webView = findViewById(R.id.offline_webview);
        webView.setBackgroundColor(UiUtils.resolveColor(
                webView, R.attr.colorInvisible));
        // Observes navigation events from the page's Android bridge, with the observation tied to
        // this activity's lifecycle.
        webView.getAndroidBridgeLiveData().navigation.observe(
                this,
                new e1_2(
                        new ReaderEventHandler(this, 0),
                        2));

        webView.setWebViewClient(new OfflineWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());


        // With a saved state the page is not reloaded here; onRestoreInstanceState restores the
        // WebView's own state instead.
        if (savedInstanceState == null) {
            // LOADING THE PAGE

            String dataUrl = "about:blank";

            Bundle extras = getIntent().getExtras();
            String keyWithPackageName = AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_OFFLINE_PUBLICATION_ID";
            String lastReadPageHashKey = AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_OFFLINE_PUBLICATION_LAST_READ_PAGE_HASH";
            String lastReadingYPosKey = AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_OFFLINE_PUBLICATION_LAST_READING_Y_POS";
            // Extras are ignored when the activity is relaunched from the recent-apps history, so
            // such a launch loads about:blank.
            if (extras != null &&
                    extras.containsKey(keyWithPackageName) &&
                    (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                publicationId = (String) extras.getSerializable(keyWithPackageName);
                String lastReadPageHash = extras.getString(lastReadPageHashKey);
                restoredScrollY = extras.getInt(lastReadingYPosKey);


                File externalFilesDir = getExternalFilesDir(null);

                dataUrl = "file://" + externalFilesDir +
                        "/offline_publications/" + publicationId + "/publication.html";
                if (!StringUtils.isEmpty(lastReadPageHash)) {
                    dataUrl += ("#" + lastReadPageHash);
                }
            }

            Log.d(LOG_TAG,
                    "load offline url: " + dataUrl);
            webView.loadUrl(dataUrl);

            // TimerAction runs 500 ms after loadUrl is called; a zero or negative offset schedules
            // nothing.
            if (restoredScrollY > 0) {
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                }
                scrollTimer = null;
                scrollTimer = new Timer();
                scrollTimer.schedule(new TimerAction(this, 2), 500L);
            }
        }

        // Runs on every creation, including recreation from saved state, after the page load has
        // been started.
        WebViewConfigurator.configure(webView, AppContainer.getApplication());
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        scrollTimer = null;

        // Reading the URL and scroll offset here, before the coroutine starts, fixes the values at
        // pause time.
        String currentUrl = null;
        if (webView != null) {
            currentUrl = webView.getUrl();
        }
        int scrollY = webView != null ? webView.getScrollY() : 0;
        String offlinePubId = publicationId;

        String HASHTAG = "#";
        // Saves only when the URL is non-empty and contains '#', and the publication id is
        // non-empty; otherwise nothing is stored.
        if (!(currentUrl != null &&
                !(currentUrl.length() == 0)) ||
                !StringSplitter.contains(currentUrl, HASHTAG, false) ||
                !(offlinePubId != null &&
                        !(offlinePubId.length() == 0)
                )
        ) {
        } else {
            // Takes the second part after splitting at '#', so ".../publication.html#p7" yields
            // "p7"; a URL ending in '#' gives an empty part, and nothing is saved.
            String lastPage = (String)
                    StringSplitter.split(currentUrl, new String[]{HASHTAG}).get(1);
            if (!(lastPage.length() == 0)) {
                // Launched on the application's scope rather than the activity's, so the save is
                // not bound to this screen.
                BuildersKt.launch(
                        AppContainer.getApplication().applicationScope,
                        null,
                        null,
                        new SaveReadingPosition(this,
                                lastPage, scrollY,
                                null),
                        3);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }

        // The key exists only after onSaveInstanceState, which writes it unconditionally, so the
        // restored value may be null.
        if (savedInstanceState.containsKey(BUNDLE_KEY_OFFLINE_PUBLICATION_ID)) {
            publicationId = savedInstanceState.getString(BUNDLE_KEY_OFFLINE_PUBLICATION_ID);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }

        outState.putString(BUNDLE_KEY_OFFLINE_PUBLICATION_ID, publicationId);
    }
}
