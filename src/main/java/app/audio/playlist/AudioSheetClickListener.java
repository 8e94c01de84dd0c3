/*
 * Passes each click on to one AudioBottomSheetClickListener made with the same bottom sheet and
 * mode.
 */
package app.audio.playlist;

import android.view.View;

import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;

/**
 * Click listener of the audio bottom sheet's buttons; the mode picks the button's action (see
 * {@link AudioBottomSheetClickListener}, which runs it).
 */
public final class AudioSheetClickListener implements View.OnClickListener {
    private final AudioBottomSheetClickListener action;

    /**
     * The mode is fixed here, so a listener always runs the same action.
     */
    public AudioSheetClickListener(AudioBottomSheetDialog bottomSheet, int mode) {
        this.action = new AudioBottomSheetClickListener(bottomSheet, mode);
    }

    @Override
    public final void onClick(View view) {
        action.onClick(view);
    }
}
