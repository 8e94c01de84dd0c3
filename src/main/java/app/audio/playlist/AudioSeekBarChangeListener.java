/*
 * Forwards every seek bar callback unchanged to one BottomSheetSeekBarListener built for the given
 * bottom sheet.
 */
package app.audio.playlist;

import android.widget.SeekBar;

import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;

/**
 * Seek bar listener of the audio bottom sheet; {@link BottomSheetSeekBarListener} does the work
 * (time labels while dragging, seeking when released).
 */
public final class AudioSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final BottomSheetSeekBarListener listener;

    /**
     * One delegate instance receives the start, progress and stop callbacks of every drag, in the
     * order Android delivers them.
     */
    public AudioSeekBarChangeListener(AudioBottomSheetDialog bottomSheet) {
        this.listener = new BottomSheetSeekBarListener(bottomSheet);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        listener.onStopTrackingTouch(seekBar);
    }
}
