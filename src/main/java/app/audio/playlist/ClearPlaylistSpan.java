package app.audio.playlist;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.tordevo.android.app.spon.R;

/**
 * The underlined "clear playlist" link of the playlist header: asks for confirmation, then
 * removes every entry (PlaylistAdapter.deleteAll).
 */
public final class ClearPlaylistSpan extends ClickableSpan {
    public final Object target;
    public final int kind;

    public ClearPlaylistSpan(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlaylistAdapter adapter = (PlaylistAdapter) target;
        Context context = view.getContext();
        new AlertDialog.Builder(context)
                .setTitle(R.string.audio_playlist_clear_playlist_text)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(adapter, 0))
                .setNegativeButton(android.R.string.cancel, new DialogClickListener(adapter, 1))
                .show();
    }

    @Override
    public final void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(true);
    }
}
