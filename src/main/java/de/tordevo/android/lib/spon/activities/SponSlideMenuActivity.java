package de.tordevo.android.lib.spon.activities;

import android.content.DialogInterface;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The older generation's screens with the app's tool bar: their layout, status bar colour and
 * message dialogs.
 */
public class SponSlideMenuActivity extends AppCompatActivity {

    /** Shows the screen's layout. */
    protected void setupDrawerLayout(int layoutResId) {
        setContentView(layoutResId);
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
