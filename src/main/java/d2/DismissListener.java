/*
 * Runs when the floating player's swipe-away animation ends. It first resets the audio
 * controller's paused flag and fade-in animator whatever state the screen is in. Then, only if the
 * host screen is still alive and not finishing, it clears the audio UI and moves the layout back
 * to x 0.
 */
package d2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;
import app.activity.HostScreen;
import app.audio.sync.AudioController;
import app.ui.AudioPlaybackControl;
import java.lang.ref.WeakReference;

/**
 * End of the swipe-away animation of the floating player: the player is dismissed (its UI
 * cleared and the view put back at its start position) and touches are accepted again.
 */
public final class DismissListener extends AnimatorListenerAdapter {
    public final RelativeLayout layout;
    public final HostScreen activity;
    public final AudioController audioController;
    /**
     * The host is held weakly here, so a pending animation does not keep a closed screen alive.
     */
    public final WeakReference activityRef;

    public DismissListener(RelativeLayout layout, HostScreen activity, AudioController audioController, WeakReference activityRef) {
        this.layout = layout;
        this.activity = activity;
        this.audioController = audioController;
        this.activityRef = activityRef;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The reset happens before the host check, so the controller recovers even when the screen
        // is already gone.
        audioController.paused = false;
        audioController.fadeInAnimator = null;
        HostScreen host = (HostScreen) activityRef.get();
        // A collected or finishing host gets no UI work, and the layout stays wherever the
        // animation left it.
        if (host == null || host.isFinishing()) {
            return;
        }
        AudioPlaybackControl.clearAudioUi(host);
        // setX places the view's visual left edge at 0 in its parent, undoing the horizontal
        // offset left by the swipe.
        layout.setX(0f);
    }
}
