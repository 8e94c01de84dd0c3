/*
 * Listens to an animation and, when it ends, reaches the host screen through a reference and sets
 * the onboarding view there to GONE; the start and repeat callbacks need no action.
 */
package t2;

import android.view.View;
import android.view.animation.Animation;
import app.activity.HostScreen;
import de.tordevo.android.app.spon.R;
import java.lang.ref.Reference;

/** Hides the podcast onboarding view once its fade-out animation has ended. */
public final class AnimationFinishListener implements Animation.AnimationListener {
    public final Reference activityRef;
    public final int kind;

    public AnimationFinishListener(Reference activityRef, int kind) {
        this.activityRef = activityRef;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The reference may already be cleared once the screen is gone, and then nothing happens;
        // the cast requires the referent to be a HostScreen.
        HostScreen host = (HostScreen) activityRef.get();
        if (host == null) {
            return;
        }
        // The view may be missing from the current layout, so it is only hidden when it is found.
        View view = host.findViewById(R.id.podcast_onboarding_view);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
