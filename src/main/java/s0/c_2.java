/*
 * Extends the inherited splash handling for API 31 and later; getSplashScreen exists only from
 * that level, hence the annotation. The override adds an exit listener after the parent's setup.
 */
package s0;

import android.window.SplashScreenView;

import androidx.annotation.RequiresApi;

import de.tordevo.android.app.spon.activities.SplashScreenActivity;

/**
 * Splash screen support from API 31, where the platform draws the splash screen itself: the
 * first frame is held back the same way as before API 31, and when the platform's splash view is
 * handed over it is removed at once.
 */
@RequiresApi(31)
public class c_2 extends app.delegate.c_2 {

    public c_2(SplashScreenActivity activity) {
        super(activity);
    }

    @Override
    public void p(w0.b_2 keepOnScreenCondition) {
        super.p(keepOnScreenCondition);
        // Registering after the parent's call keeps the first-frame hold in place, and removing
        // the view directly means no exit animation plays.
        activity.getSplashScreen().setOnExitAnimationListener(SplashScreenView::remove);
    }
}
