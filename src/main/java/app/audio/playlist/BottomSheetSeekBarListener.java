/*
 * Keeps the audio bottom sheet in step with its seek bar. While the thumb moves, it refreshes the
 * current-time text, the remaining time and the chapter title. Touch start and touch stop bracket
 * a drag with the dialog's isSeeking flag, and only the stop reports the chosen position to the
 * playback listener.
 */
package app.audio.playlist;

import android.widget.SeekBar;
import android.widget.TextView;

import widget.callback.WidgetUpdateListener;

import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;

import java.lang.ref.Reference;

public final class BottomSheetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioBottomSheetDialog bottomSheet;

    public BottomSheetSeekBarListener(AudioBottomSheetDialog audioBottomSheetDialog) {
        this.bottomSheet = audioBottomSheetDialog;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        seekBar.getClass();
        // Progress is capped one below max, so with max 100 a progress of 100 is shown as 99. The
        // cap affects only the labels, not the position reported on stop.
        int max = seekBar.getMax() - 1;
        if (i > max) {
            i = max;
        }
        AudioBottomSheetDialog dialog = this.bottomSheet;
        TextView textView = dialog.currentTimeView;
        textView.getClass();
        textView.setText(com.bumptech.glide.d_2.g(i));
        dialog.updateRemainingTime(i);
        dialog.updateChapterTitle(i);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.getClass();
        this.bottomSheet.isSeeking = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getClass();
        AudioBottomSheetDialog bottomSheetDialog = this.bottomSheet;
        Reference weakReference = bottomSheetDialog.playbackListener;
        weakReference.getClass();
        WidgetUpdateListener audioPlaybackListener = (WidgetUpdateListener) weakReference.get();
        if (audioPlaybackListener != null) {
            audioPlaybackListener.onItemSelected(seekBar.getProgress());
        }
        // isSeeking is cleared only after the listener has been notified, so the seek is reported
        // while the flag is still set.
        bottomSheetDialog.isSeeking = false;
    }
}
