/*
 * Base activity for the older screens. It tracks whether the screen is in front between onResume
 * and onPause. It starts the app's other screens, some by class and some by a component name given
 * as a string. It builds the left menu drawer around the screen's layout and listens to that
 * drawer's state, so opening the menu closes the page's drawer. It also shows blocking OK dialogs
 * that can finish the screen.
 */
package de.tordevo.android.lib.spon.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.fragments.HeadlineFragment;
import de.tordevo.android.lib.spon.push.PushPreferencesActivityNew;
import de.tordevo.android.lib.spon.uicomponents.VideoInfo;
import de.tordevo.videoVast.VideoActivity;
import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.h;

/**
 * The older generation's screens with the app's tool bar: their layout, status bar colour and
 * message dialogs.
 */
public class SponSlideMenuActivity extends AppCompatActivity implements MenuDrawer.a {

    /** Whether the screen is in front (from onResume to onPause). */
    protected boolean inForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so code run during the base class's pause
        // already sees the screen as away.
        inForeground = false;
        super.onPause();
    }

    /** Shows the screen's layout. */
    protected void setupDrawerLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    /** The layout's tool bar is the screen's action bar. */
    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** Opens a page in the web screen. */
    public void openLink(String url) {
        // The web screen is named by a string, so renaming that class is not caught when compiling
        // and only fails when the screen is started. The URL goes under the extra key that the
        // application supplies.
        startActivity(new Intent().setComponent(new ComponentName(this, "de.tordevo.android.lib.spon.activities.SponWebViewActivity"))
                .putExtra(SponApplication.getInstance().getUrlExtraKey(), url));
    }

    /** Opens another site's page: in the browser, or else in the foreign site screen. */
    public void openForeignSite(String url, boolean inBrowser) {
        if (inBrowser) {
            // The system chooses the app that handles the URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            startActivity(new Intent().setComponent(new ComponentName(this, "de.tordevo.android.lib.spon.activities.ForeignSiteWebViewActivity"))
                    .putExtra("de.tordevo.android.lib.spon.activities.URL", url));
        }
    }

    public void openPackNGo() {
        startActivity(new Intent(this, PackNGoActivity.class));
    }

    /** The app's page in the store, to rate or recommend it. */
    public void openPlayStore() {
        // A market: URI built from this app's own package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void openPushPreferences() {
        startActivity(new Intent(this, PushPreferencesActivityNew.class));
    }

    public void openUserAccount() {
        startActivity(new Intent(this, UserAccountActivity.class));
    }

    public void openAgofSettings() {
        // Also named by a string, with no extras.
        startActivity(new Intent().setComponent(new ComponentName(this, "de.tordevo.android.lib.spon.activities.AgofSettings")));
    }

    public void openDevSettings() {
        startActivity(new Intent(this, DevSettings.class));
    }

    /** Hides or shows the screen's headline pane and keeps the choice. */
    public void toggleHeadlines() {
        // The new state is stored before the panes change, so it is kept even when this screen has
        // no HeadlineFragment. The loop reaches only the fragments held directly by this
        // activity's manager, not fragments nested inside others.
        boolean hidden = !SponApplication.getSettings().isHeadlinesHidden();
        SponApplication.getSettings().setHeadlinesHidden(hidden);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HeadlineFragment) {
                if (hidden) ((HeadlineFragment) fragment).hide(); else ((HeadlineFragment) fragment).show();
            }
        }
    }

    protected void setStatusBarColor(int colorId) {
        // Window.setStatusBarColor exists only from Android 5, which is what
        // AppSettings.supportsColoredStatusBar checks. colorId is a colour resource id.
        getWindow().setStatusBarColor(getResources().getColor(colorId));
    }

    /**
     * Shows a message with an OK button; with exit the screen closes when it is pressed.
     */
    public void showDialog(String msg, final boolean exit) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be cancelled, so only OK closes it and the exit choice always takes
        // effect.
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The dialog is dismissed before finish, so it is closed before the screen goes.
                dialog.dismiss();
                if (exit) {
                    finish();
                }
            }
        });
        // show throws BadTokenException when the screen's window no longer exists. The message is
        // then dropped instead of crashing the app.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // the screen is gone
        }
    }

    /** The menu at the left (the menu drawer fragment), opened by the home button. */
    public MenuDrawer drawerMenu = null;
    /** A page's drawer at the bottom (the Pack'n'Go packages), made when a page needs it. */
    public MenuDrawer contentMenu = null;
    /** The screen's layout, the drawers' content. */
    protected View drawerLayout = null;
    /** The comment that a page asked for, while its login runs. */
    public UserCommentTask userComment = null;

    /** Shows the screen's layout in the menu drawer. */
    protected void setContentLayout(int layoutResId) {
        drawerMenu = MenuDrawer.a(this, h.LEFT);
        // This activity receives the drawer's state changes in a(int, int) below.
        drawerMenu.setOnDrawerStateChangeListener(this);
        // The layout is inflated without a parent and becomes the drawer's content. The menu view
        // and the width from getMenuSize follow.
        drawerLayout = getLayoutInflater().inflate(layoutResId, null);
        drawerMenu.setContentView(drawerLayout);
        drawerMenu.setMenuView(R.layout.spon_menu_drawer);
        drawerMenu.setMenuSize(getMenuSize());
    }

    /** A drawer's width: four fifths of the screen, at most 320 dp. */
    protected int getMenuSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide at density 3 gives min(864, 960), so 864 px. A screen
        // 1440 px wide at density 2 gives min(1152, 640), so 640 px. The cast to int drops any
        // fraction.
        return (int) Math.min(metrics.widthPixels * 0.8f, 320 * metrics.density);
    }

    /** A drawer opened or closed: an open menu drawer closes the page's drawer. */
    @Override
    public void a(int oldState, int newState) {
        // This only acts when a drawer reaches the open state while a page drawer exists and the
        // menu is visible. The null checks are needed because contentMenu is made only when a page
        // needs it.
        if (newState == MenuDrawer.STATE_OPEN && contentMenu != null && drawerMenu != null && drawerMenu.isMenuVisible()) {
            contentMenu.close();
        }
    }

    /** Plays a page's video with its ads in the video player. */
    public void playVideo2(VideoInfo video) {
        // The player always gets the content path and the user agent.
        Intent intent = new Intent(this, VideoActivity.class).putExtra("pathContentVideo", video.url)
                .putExtra("userAgent", UrlUtils.getUserAgent());
        if (video.showAds) {
            // The pre-roll and post-roll paths are added only when the video allows ads. Otherwise
            // the player gets no ad extras.
            intent.putExtra("pathPrerollXML", video.preRoll).putExtra("pathPostrollXML", video.postRoll);
        }
        startActivity(intent);
    }
}
