package de.tordevo.android.lib.spon.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import de.tordevo.android.lib.spon.application.SponApplication;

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

    protected void setStatusBarColor(int colorId) {
        getWindow().setStatusBarColor(getResources().getColor(colorId));
    }

    /**
     * Shows a message with an OK button; with exit the screen closes when it is pressed.
     */
    protected void showDialog(String msg, final boolean exit) {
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
