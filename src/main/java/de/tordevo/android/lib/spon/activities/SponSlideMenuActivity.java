package de.tordevo.android.lib.spon.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.fragments.HeadlineFragment;
import de.tordevo.android.lib.spon.push.PushPreferencesActivityNew;

/**
 * The older generation's screens with the app's tool bar: their layout, status bar colour and
 * message dialogs.
 */
public class SponSlideMenuActivity extends AppCompatActivity {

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
        startActivity(new Intent().setComponent(new ComponentName(this, "de.tordevo.android.lib.spon.activities.SponWebViewActivity"))
                .putExtra(SponApplication.getInstance().getUrlExtraKey(), url));
    }

    /** Opens another site's page: in the browser, or else in the foreign site screen. */
    public void openForeignSite(String url, boolean inBrowser) {
        if (inBrowser) {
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
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void openPushPreferences() {
        startActivity(new Intent(this, PushPreferencesActivityNew.class));
    }

    public void openUserAccount() {
        startActivity(new Intent(this, UserAccountActivity.class));
    }

    public void openAgofSettings() {
        startActivity(new Intent().setComponent(new ComponentName(this, "de.tordevo.android.lib.spon.activities.AgofSettings")));
    }

    public void openDevSettings() {
        startActivity(new Intent(this, DevSettings.class));
    }

    /** Hides or shows the screen's headline pane and keeps the choice. */
    public void toggleHeadlines() {
        boolean hidden = !SponApplication.getSettings().isHeadlinesHidden();
        SponApplication.getSettings().setHeadlinesHidden(hidden);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HeadlineFragment) {
                if (hidden) ((HeadlineFragment) fragment).hide(); else ((HeadlineFragment) fragment).show();
            }
        }
    }

    protected void setStatusBarColor(int colorId) {
        getWindow().setStatusBarColor(getResources().getColor(colorId));
    }

    /**
     * Shows a message with an OK button; with exit the screen closes when it is pressed.
     */
    public void showDialog(String msg, final boolean exit) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dialog.dismiss();
                if (exit) {
                    finish();
                }
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // the screen is gone
        }
    }
}
