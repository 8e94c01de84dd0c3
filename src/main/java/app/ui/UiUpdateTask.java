/*
 * UI-thread job with two variants picked by taskType: 0 fades the onboarding view out over 1200 ms
 * and hands the end to AnimationFinishListener mode 2; any other value makes the retry loading
 * spinner invisible. ActivityTimerTask posts variant 0.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import de.tordevo.android.app.spon.R;

import app.activity.HostScreen;
import t2.AnimationFinishListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class UiUpdateTask implements Runnable {

    public final int taskType;
    public final HostScreen activity;

    public UiUpdateTask(int taskType, HostScreen activity) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // The listener gets only a weak reference to the screen, not the strong field.
                Reference activityRef = new WeakReference(this.activity);

                HostScreen activity2 = (HostScreen) activityRef.get();
                if (activity2 != null) {
                    final View view = activity2.findViewById(R.id.podcast_onboarding_view);

                    // findViewById returns null when the layout lacks the view; the fade is then
                    // skipped.
                    if (view != null) {
                        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

                        fadeOut.setDuration(1200L);
                        fadeOut.setAnimationListener(new AnimationFinishListener(activityRef, 2));
                        view.startAnimation(fadeOut);
                    }
                }

                return;
            default:
                final HostScreen activity3 = this.activity;
                final View retryLoadingSpinnerAnimationView = activity3.findViewById(R.id.no_connection_retry_loading_spinner);

                if (retryLoadingSpinnerAnimationView != null) {
                    final ProgressBar progressBar = (ProgressBar) retryLoadingSpinnerAnimationView;
                    // INVISIBLE keeps the spinner's space in the layout, unlike GONE.
                    progressBar.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
