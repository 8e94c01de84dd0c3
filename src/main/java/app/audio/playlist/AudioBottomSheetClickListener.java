/*
 * Routes clicks from the audio bottom sheet to the listener held weakly in the dialog's
 * playbackListener, with the constructor's mode choosing which callback fires. Mode 0 notifies
 * onUpdateScheduled, cancels the loading animator and then dismisses the dialog. Modes 1 to 5 fire
 * one callback each and skip it when the referent is gone. Modes 6, 7 and any other value
 * dereference the referent without a check.
 */
package app.audio.playlist;

import android.animation.Animator;
import android.app.Dialog;
import android.view.View;

import widget.callback.WidgetUpdateListener;

import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;

import java.lang.ref.Reference;

public final class AudioBottomSheetClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 7 select a case and every other value falls through to
     * the default branch.
     */
    public final int mode;
    public final AudioBottomSheetDialog bottomSheet;

    public AudioBottomSheetClickListener(AudioBottomSheetDialog audioBottomSheetDialog, int i) {
        this.mode = i;
        this.bottomSheet = audioBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Both the listener reference and its referent may be absent here, and the click
                // then skips the callback. The loading animator is cancelled before dismiss runs.
                AudioBottomSheetDialog dialog = this.bottomSheet;
                Reference weakReference = dialog.playbackListener;
                if (weakReference != null) {
                    WidgetUpdateListener audioPlaybackListener = (WidgetUpdateListener) weakReference.get();
                    if (audioPlaybackListener != null) {
                        audioPlaybackListener.onUpdateScheduled();
                    }
                }
                Animator animator = dialog.loadingAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                // Only a material BottomSheetDialog gets its behavior read; any other dialog type
                // goes straight to dismiss.
                Dialog dialog2 = dialog.getDialog();
                if (dialog2 instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
                    com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) dialog2;
                    if (bottomSheetDialog.getBehavior() == null) {
                        bottomSheetDialog.getBehavior();
                    }
                    boolean behaviorFlag = bottomSheetDialog.getBehavior().isHideable();
                }
                dialog.dismiss();
                return;
            case 1:
                // Unlike mode 0, modes 1 to 5 call getClass on the reference, so a null
                // playbackListener throws NullPointerException here; only a cleared referent is
                // tolerated.
                Reference weakReference2 = this.bottomSheet.playbackListener;
                weakReference2.getClass();
                WidgetUpdateListener audioPlaybackListener2 = (WidgetUpdateListener) weakReference2.get();
                if (audioPlaybackListener2 != null) {
                    audioPlaybackListener2.onFeedStarted();
                    return;
                }
                return;
            case 2:
                Reference weakReference3 = this.bottomSheet.playbackListener;
                weakReference3.getClass();
                WidgetUpdateListener audioPlaybackListener3 = (WidgetUpdateListener) weakReference3.get();
                if (audioPlaybackListener3 != null) {
                    audioPlaybackListener3.onWidgetRefresh();
                    return;
                }
                return;
            case 3:
                Reference weakReference4 = this.bottomSheet.playbackListener;
                weakReference4.getClass();
                WidgetUpdateListener audioPlaybackListener4 = (WidgetUpdateListener) weakReference4.get();
                if (audioPlaybackListener4 != null) {
                    audioPlaybackListener4.onWidgetReset();
                    return;
                }
                return;
            case 4:
                Reference weakReference5 = this.bottomSheet.playbackListener;
                weakReference5.getClass();
                WidgetUpdateListener audioPlaybackListener5 = (WidgetUpdateListener) weakReference5.get();
                if (audioPlaybackListener5 != null) {
                    audioPlaybackListener5.onCacheCleared();
                    return;
                }
                return;
            case 5:
                AudioBottomSheetDialog dialog3 = this.bottomSheet;
                Reference weakReference6 = dialog3.playbackListener;
                weakReference6.getClass();
                WidgetUpdateListener audioPlaybackListener6 = (WidgetUpdateListener) weakReference6.get();
                if (audioPlaybackListener6 != null) {
                    // Passes along the dialog's playbackSpeed as it stands at click time, not as
                    // it was when the listener was built.
                    audioPlaybackListener6.onItemAdded(dialog3.playbackSpeed);
                    return;
                }
                return;
            case 6:
                Reference weakReference7 = this.bottomSheet.playbackListener;
                weakReference7.getClass();
                // Here, in mode 7 and in the default branch, getClass on the referent throws
                // NullPointerException if the listener has been collected, instead of skipping the
                // callback.
                Object obj = weakReference7.get();
                obj.getClass();
                ((WidgetUpdateListener) obj).onNetworkLost();
                return;
            case 7:
                Reference weakReference8 = this.bottomSheet.playbackListener;
                weakReference8.getClass();
                Object obj2 = weakReference8.get();
                obj2.getClass();
                ((WidgetUpdateListener) obj2).onNetworkRestored();
                return;
            default:
                Reference weakReference9 = this.bottomSheet.playbackListener;
                weakReference9.getClass();
                Object obj3 = weakReference9.get();
                obj3.getClass();
                ((WidgetUpdateListener) obj3).dismiss();
                return;
        }
    }
}
