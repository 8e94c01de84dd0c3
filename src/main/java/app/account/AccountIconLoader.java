/*
 * A posted Runnable that looks up the account button only when it runs. It records the lookup in
 * the shared ref and, only when a view was found, passes it with iconRes and the activity to
 * com.bumptech.glide.c_2.l.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import de.tordevo.android.app.spon.R;

/**
 * Loads the account icon into the tool bar's account button once it exists: the button is looked
 * up again (it may not have been inflated when the task was posted) and remembered in the ref.
 */
public final class AccountIconLoader implements Runnable {
    private final Activity activity;
    private final zf.s_2 buttonRef;
    private final int iconRes;

    public AccountIconLoader(Activity activity, zf.s_2 buttonRef, int iconRes) {
        this.activity = activity;
        this.buttonRef = buttonRef;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        View button = activity.findViewById(R.id.action_button_account);
        // The ref is written even when the lookup fails, so whoever reads it afterwards sees null.
        buttonRef.y = button;
        if (button != null) {
            // The cast requires the view with this id to be an ImageView; any other view type
            // throws ClassCastException.
            com.bumptech.glide.c_2.l((ImageView) button, iconRes, activity);
        }
    }
}
