/*
 * Thin wrapper for a splash activity that builds one DelegateHolder at construction and routes
 * both splash calls through it.
 */
package app.delegate;

import de.tordevo.android.app.spon.activities.SplashScreenActivity;

/**
 * Splash screen support for the splash activity before API 31: j() applies the splash theme
 * attributes, p() holds the first frame while the condition asks for it.
 */
public class c_2 {
    public final SplashScreenActivity activity;
    public final DelegateHolder splash;

    public c_2(SplashScreenActivity activity) {
        this.activity = activity;
        // Created once per activity, so j and p act on the same holder.
        this.splash = new DelegateHolder(activity);
    }

    /**
     * Installs the splash screen: applies the animated icon and the theme that follows it.
     */
    public void j() {
        splash.applySplashTheme();
    }

    /**
     * Keeps the splash screen up while the condition says so.
     */
    public void p(w0.b_2 keepOnScreenCondition) {
        splash.attachDrawListener(keepOnScreenCondition);
    }
}
