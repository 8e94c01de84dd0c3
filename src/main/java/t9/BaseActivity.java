/*
 * Wires the toolbar's back and home buttons to two overridable methods once the base onCreate has
 * run.
 */
package t9;

import android.os.Bundle;
import android.view.View;

import de.tordevo.android.app.spon.R;

/**
 * Base of the older settings screens: the app's settings screen base, whose toolbar back and home
 * buttons go through onNavigateBack and onNavigateHome, so that a screen can note how it was left.
 */
public abstract class BaseActivity extends app.devsettings.BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up after super.onCreate; if either id is missing from the layout,
        // setOnClickListener is called on null and throws.
        findViewById(R.id.action_button_back).setOnClickListener(view -> onNavigateBack());
        findViewById(R.id.action_button_home).setOnClickListener(view -> onNavigateHome());
    }

    /** Leaves this screen as the back key does. */
    public void onNavigateBack() {
        // With no account action, onNavigateBack does nothing.
        if (getAccountAction() != null) {
            getAccountAction().c();
        }
    }

    /** Leaves the settings for the main screen. */
    public void onNavigateHome() {
        openHomeScreen();
    }
}
