/*
 * Shows the Pack&Go screen inside the slide menu layout, with a header built from a fixed
 * PageHeaderConfig that also gives the action bar its background through ContentStyle. A "title"
 * extra in the start intent opens the Pack&Go failure dialog with that title. Creation refreshes
 * the shared PackNGoManager downloader. The callback methods act on that same downloader:
 * closeMenuIfOpen pauses and cancels it, and getActionBarHeight clears it. Both then close the
 * screen. A delete-all request is passed on to the PackNGoFragment in the layout.
 */
package de.tordevo.android.lib.spon.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.dialogs.DeleteCallbacks;
import de.tordevo.android.lib.spon.dialogs.PackNGoCallbacks;
import de.tordevo.android.lib.spon.fragments.PackNGoFragment;
import de.tordevo.android.lib.spon.packngo.PackNGoManager;
import de.tordevo.android.lib.spon.uicomponents.ContentStyle;
import de.tordevo.android.lib.spon.uicomponents.PageHeaderConfig;

public class PackNGoActivity extends SponSlideMenuActivity implements PackNGoCallbacks.PackNGoCallback,
        DeleteCallbacks.DeleteCallback {
    private static final String logTag2 = PackNGoActivity.class.getSimpleName();
    private PageHeaderConfig pageConfig = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the field and is later pointed at the same object, so both refer to
        // one config.
        PageHeaderConfig pageConfig;
        setupDrawerLayout(R.layout.activity_packngo_nd);
        this.pageConfig = new PageHeaderConfig("http://packngo");
        this.pageConfig.backgroundImage =  "header-bg_spam.png";
        this.pageConfig.title = "Pack&Go";
        this.pageConfig.pageId = "packngo";
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionbar_toolbar);
        if (toolbar != null) {
            setToolbar(toolbar);
        }
        pageConfig = this.pageConfig;
        ActionBar actionBar = getSupportActionBar();
        // The action bar background comes from the style that the header config maps to, not from
        // a fixed drawable.
        ContentStyle style = ContentStyle.forHeader(pageConfig);
        actionBar.setBackgroundDrawable(getResources().getDrawable(style.actionBarBackground));
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        ImageView logo = (ImageView) findViewById(R.id.actionbar_logo);
        // The built-in title and logo are turned off and the custom title TextView shows "Pack&Go"
        // instead, with the up arrow kept.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        title.setVisibility(View.VISIBLE);
        title.setText(pageConfig.title);
        logo.setVisibility(View.GONE);
        new Toolbar.LayoutParams(19);
        setStatusBarColor(R.color.dark_home);
        supportInvalidateOptionsMenu();
        Intent intent = getIntent();
        String title2 = intent.getStringExtra("title");
        // Only the "title" extra is copied into a new bundle for the failure dialog. Other extras
        // of the intent are not passed on.
        if(title2 != null) {
            Bundle extras = new Bundle();
            extras.putString("title", title2);
            ConfirmationDialogType.PACKNGO_FAILURE.show(getSupportFragmentManager(), extras);
        }
        SponApplication.getInstance();
        PackNGoManager packNGoManager = SponApplication.getPackNGoManager();
        // Refreshes the shared downloader each time the screen is created, including after
        // re-creation.
        packNGoManager.downloader.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker2.startTracking();
        Tracker2.stopTracking();
    }

    @Override
    @TargetApi(21)
    protected final void setStatusBarColor(int colorId) {
        // The colour is applied only when AppSettings reports support for a translucent status
        // bar. colorId is a colour resource id, resolved through the resources.
        if(AppSettings.supportsTranslucentStatusBar()) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }

    @Override
    public final void closeMenuIfOpen() {
        SponApplication.getInstance();
        PackNGoManager packNGoManager = SponApplication.getPackNGoManager();
        // Pauses and then cancels the shared downloader before closing, so no download keeps going
        // for this screen.
        packNGoManager.downloader.pause();
        packNGoManager.downloader.cancel();
        this.finish();
    }

    @Override
    public final void getActionBarHeight() {
        SponApplication.getInstance();
        // Clears the shared downloader rather than pausing or cancelling it, then closes.
        SponApplication.getPackNGoManager().downloader.clear();
        this.finish();
    }

    @Override
    public final void onDeleteAllRequested() {
        ((PackNGoFragment)this.getSupportFragmentManager().findFragmentById(R.id.packngofragment)).onDeleteAll();
    }
}
