/*
 * Animation end handler for the floating audio player, with two modes chosen by m. Mode 0 runs
 * after the tap animation in PodcastSwipeListener. It clears the controller's paused flag and
 * fadeInAnimator and, if the screen is still active and a playlist is loaded, opens the audio
 * bottom sheet and asks for play state, speed and position. Any other mode only clears paused and
 * slideAnimator on an AudioController.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;

import app.audio.sync.AudioController;
import app.audio.sync.Playlist;
import app.activity.HostScreen;
import widget.callback.ItemSourceProvider;
import widget.callback.WidgetUpdateListener;

import java.lang.ref.WeakReference;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    /**
     * 0 means aRef holds a HostScreen; any other value means it holds an AudioController, and a
     * mismatch fails the cast.
     */
    public final int m;
    public final WeakReference aRef;

    public AnimatorEndListener(WeakReference aRef, int m) {
        this.m = m;
        this.aRef = aRef;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Throws NullPointerException when animation is null, before any state changes.
        animation.getClass();

        switch (this.m) {
            case 0:
                super.onAnimationEnd(animation);

                final HostScreen activity = (HostScreen) this.aRef.get();

                if (activity == null) {
                    return;
                }

                final ItemSourceProvider itemSourceProvider = ((ItemSourceProvider)activity);
                final AudioController audioController = itemSourceProvider.getItemSource();

                // Clearing paused lets PodcastSwipeListener handle touches again; it ignores every
                // touch while the flag is set.
                audioController.paused = false;
                audioController.fadeInAnimator = null;

                // The controller is reset even for a finishing screen; only showing the sheet is
                // skipped.
                if (!activity.isFinishing()) {
                    final AudioController audioController2 = itemSourceProvider.getItemSource();
                    final Playlist track = audioController2.playlist;

                    if (track != null) {
                        final WidgetUpdateListener widgetUpdateListener = (WidgetUpdateListener)activity;
                        final AudioBottomSheetDialog audioBottomSheetDialog = new AudioBottomSheetDialog();
                        audioBottomSheetDialog.playbackListener = new WeakReference<>(widgetUpdateListener);
                        audioBottomSheetDialog.audioItem = track;
                        audioController2.sheet = audioBottomSheetDialog;
                        audioBottomSheetDialog.show(activity.getSupportFragmentManager(), "audioBottomSheet");

                        AudioPlaybackControl.requestAudioPlayState(itemSourceProvider);
                        AudioPlaybackControl.requestPlaybackSpeed(itemSourceProvider);
                        AudioPlaybackControl.requestCurrentPosition(itemSourceProvider);
                    }
                }
                return;
            default:
                super.onAnimationEnd(animation);
                // Each field is cleared only when the weak reference still holds the controller.
                final AudioController controller = (AudioController) this.aRef.get();

                if (controller != null) {
                    controller.paused = false;
                }

                if (controller != null) {
                    controller.slideAnimator = null;
                }
                return;
        }
    }
}
