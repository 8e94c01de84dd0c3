/*
 * Offline library screen that lists downloaded publications in a RecyclerView with swipe actions.
 * A coroutine scope created with the activity deletes outdated publications in onCreate and runs
 * the initializer on every onResume; onDestroy cancels it. The onboardingPending flag comes from
 * saved state or intent extras. It picks the layout without the toolbar and sends account and home
 * navigation to the onboarding URL instead. The flag is saved and restored under the key
 * onboardingPending.
 */
package de.tordevo.android.app.spon.offline_library.ui;

import aa.PlaylistAdapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DimensionHelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import d2.RecyclerViewAdapter;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.audio.playlist.SwipeActionCallback;

import java.util.ArrayList;

import app.container.AppContainer;

import kg.CoroutineUtils;
import kg.DispatcherHolder;

import app.ui.EdgeToEdgeHelper;
import app.ui.UrlHelper;

import pg.CoroutineContextScope;
import pg.DispatcherProvider;

import widget.callback.ContentActivity;

import rg.DispatcherRegistry;

import partner.links.ExternalLinkOpener;

import v3.ConfigUtils;

import app.devsettings.MediaHandlingActivity;

import app.selritec.DeleteOutdatedPublications;
import app.selritec.SelriTecInitializer;
import app.selritec.OfflinePublicationsAdapter;

import zf.StringUtils;

public final class SelriTecActivity extends MediaHandlingActivity implements ContentActivity {
    public Drawable backgroundDrawable;
    public ColorDrawable backgroundColorDrawable;
    public OfflinePublicationsAdapter selriTecAdapter;
    public RecyclerView offlinePublicationsList;
    /**
     * When true, the toolbar-less layout is used and navigation goes to the onboarding URL.
     */
    public boolean onboardingPending;
    public boolean renderedDimmedBackground;
    public boolean touchEvent;
    public final CoroutineContextScope coroutineScope;

    /**
     * Dispatches a synthetic ACTION_UP event (action 1) at fixed coordinates, only when the dimmed
     * background has been rendered, and sets touchEvent first. In every case it then refreshes the
     * list through the adapter's observers. A failure while dispatching is logged and does not
     * stop the refresh.
     */
    public static final void dispatchManualTouch(SelriTecActivity selriTecActivity) {
        if (selriTecActivity.renderedDimmedBackground) {
            selriTecActivity.touchEvent = true;
            long currentTimeMillis = System.currentTimeMillis();
            MotionEvent obtain = MotionEvent.obtain(currentTimeMillis, System.currentTimeMillis(), 1, 1.6842924E7f, 1.6842924E7f, 0);
            try {
                selriTecActivity.dispatchTouchEvent(obtain);
            } catch (Exception e) {
                ConfigUtils.logException(e, "Exception when dispatching manual touch event: ", "offline_publication_tag");
            }
        }
        // The adapter is only created in onCreate, so calling this earlier throws.
        RecyclerViewAdapter offlinePublicationsAdapter = selriTecActivity.selriTecAdapter;
        if (offlinePublicationsAdapter != null) {
            // tells the observers of the adapter that its data set changed
            offlinePublicationsAdapter.observable.notifyChanged();
        } else {
            StringUtils.throwUninitialized("adapter");
            throw null;
        }
    }

    public SelriTecActivity() {
        DispatcherRegistry dispatcherRegistry = DispatcherHolder.registry;
        // The scope is created at construction, so it exists before onCreate launches work in it.
        this.coroutineScope = CoroutineUtils.createScope(DispatcherProvider.dispatcher);
    }

    @Override
    public final void openAccountMenu() {
        // While onboarding is pending, account and home navigation both open the onboarding URL.
        // That URL is read once from remote config with the home URL as default, then cached in a
        // static field shared by both methods.
        if (this.onboardingPending) {
            if (UrlHelper.cachedOnboardingUrl == null) {
                String defaultUrl = UrlHelper.getHomeUrl();
                MainApplication mainApplication = MainApplication.instance;
                UrlHelper.cachedOnboardingUrl = ConfigUtils.getString("onboarding_relative_url", defaultUrl);
            }
            String url = UrlHelper.cachedOnboardingUrl;
            url.getClass();
            ExternalLinkOpener.openContent(this, url, false);
            return;
        }
        super.openAccountMenu();
    }

    @Override
    public final void openHomeScreen() {
        if (this.onboardingPending) {
            if (UrlHelper.cachedOnboardingUrl == null) {
                String defaultUrl = UrlHelper.getHomeUrl();
                MainApplication mainApplication = MainApplication.instance;
                UrlHelper.cachedOnboardingUrl = ConfigUtils.getString("onboarding_relative_url", defaultUrl);
            }
            String url = UrlHelper.cachedOnboardingUrl;
            url.getClass();
            ExternalLinkOpener.openContent(this, url, false);
            return;
        }
        // Without pending onboarding, this opens content and finishes the activity instead of
        // calling the parent.
        ExternalLinkOpener.openContentAndFinish(this);
    }

    @Override
    public final int getLayoutResId() {
        return this.onboardingPending ? R.layout.activity_offline_library_no_toolbar : R.layout.activity_offline_library;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle intentExtras;
        // Saved state wins over the intent, so a recreated activity keeps its own flag; the
        // bundle_key_is_onboarding_pending key is checked before the shorter onboardingPending
        // key.
        if (savedInstanceState == null) {
            intentExtras = getIntent().getExtras();
        } else {
            intentExtras = savedInstanceState;
        }
        if (intentExtras != null && intentExtras.containsKey("bundle_key_is_onboarding_pending")) {
            this.onboardingPending = intentExtras.getBoolean("bundle_key_is_onboarding_pending");
        } else if (intentExtras != null && intentExtras.containsKey("onboardingPending")) {
            this.onboardingPending = intentExtras.getBoolean("onboardingPending");
        }
        // The flag is set before super.onCreate, so getLayoutResId already sees the right value
        // when it is called afterwards.
        super.onCreate(savedInstanceState);
        // True when the layout with the bottom toolbar is in use; it decides whether insets are
        // also applied to the list parent's bottom.
        boolean addBottomBar = getLayoutResId() != R.layout.activity_offline_library_no_toolbar;
        EdgeToEdgeHelper edgeToEdgeHelper = this.edgeToEdgeHelper;
        edgeToEdgeHelper.getClass();
        // Insets and scrims are applied only on API 35 and above.
        if (Build.VERSION.SDK_INT >= 35) {
            View findViewById = findViewById(R.id.offline_publications_list_parent);
            findViewById.getClass();
            int dimension = DimensionHelper.getIntPixelsFromDp(getResources().getDimension(R.dimen.bottom_nav_bar_padding));
            EdgeToEdgeHelper.applyInsets(edgeToEdgeHelper, findViewById, dimension, !addBottomBar, null, 8);
            View findViewById2 = findViewById(R.id.bottom_toolbar);
            findViewById2.getClass();
            EdgeToEdgeHelper.applyInsets(edgeToEdgeHelper, findViewById2, 0, false, null, 14);
            EdgeToEdgeHelper.applyScrims(this, true);
        }
        // Outdated publications are cleaned up each time the activity is created.
        CoroutineUtils.launch(this.coroutineScope, null, null, new DeleteOutdatedPublications(false, null), 3);
        if (intentExtras != null) {
            MainApplication mainApplication = MainApplication.instance;
            // The fade extra key is prefixed with the package name; when it is true, the default
            // transition is replaced by a fade.
            if (intentExtras.getBoolean(AppContainer.getContext().getPackageName() + ".EXTRA_KEY_TRANSITION_ANIMATION_FADE")) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        View findViewById3 = findViewById(R.id.offline_publications_list);
        findViewById3.getClass();
        RecyclerView recyclerView = (RecyclerView) findViewById3;
        this.offlinePublicationsList = recyclerView;
        // The adapter starts with an empty list and is stored in selriTecAdapter, which
        // dispatchManualTouch uses later.
        OfflinePublicationsAdapter offlinePublicationsAdapter = new OfflinePublicationsAdapter(this, new ArrayList());
        this.selriTecAdapter = offlinePublicationsAdapter;
        recyclerView.setAdapter(offlinePublicationsAdapter);
        RecyclerView recyclerView2 = this.offlinePublicationsList;
        if (recyclerView2 != null) {
            // A vertical, non-reversed list; the swipe callback is attached through an
            // ItemTouchHelper.
            recyclerView2.setLayoutManager(new LinearLayoutManager(this, 1, false));
            SwipeActionCallback callbackHandler = new SwipeActionCallback(this, 1);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callbackHandler);
            RecyclerView recyclerView3 = this.offlinePublicationsList;
            if (recyclerView3 != null) {
                itemTouchHelper.attachToRecyclerView(recyclerView3);
            } else {
                StringUtils.throwUninitialized("recyclerView");
                throw null;
            }
        } else {
            StringUtils.throwUninitialized("recyclerView");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the delete and initializer coroutines before the activity is torn down.
        CoroutineUtils.cancel(this.coroutineScope);
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.getClass();
        super.onRestoreInstanceState(savedInstanceState);
        // Only the onboardingPending key is read here, unlike onCreate, which also accepts the
        // intent key.
        if (savedInstanceState.containsKey("onboardingPending")) {
            this.onboardingPending = savedInstanceState.getBoolean("onboardingPending");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlaylistAdapter playlistAdapter = PlaylistAdapter.getInstance();
        playlistAdapter.getClass();
        // Premium users get the showOfflineLibIAM event each time the screen resumes.
        if (playlistAdapter.state.isPremium()) {
            PlaylistAdapter.getInstance().sendEvent("showOfflineLibIAM");
        }
        // The initializer is launched on every resume, not just the first.
        CoroutineUtils.launch(this.coroutineScope, null, null, new SelriTecInitializer(this, true, null), 3);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        // Saved under the key that both onCreate and onRestoreInstanceState read back.
        outState.putBoolean("onboardingPending", this.onboardingPending);
    }

    @Override
    public final void onShown() {
    }
}
