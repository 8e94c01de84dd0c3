/*
 * Starts a drag of its row as soon as a finger touches the attached view, using the item touch
 * helper held by the adapter's bottom sheet.
 */
package app.audio.playlist;

import android.view.MotionEvent;
import android.view.View;

import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import zf.j_2;

import d2.t_2;

public final class DragStartTouchListener implements View.OnTouchListener {
    public final d2.c1 viewHolder;
    public final PlaylistAdapter adapter;

    public DragStartTouchListener(d2.c1 viewHolder, PlaylistAdapter playlistAdapter) {
        this.adapter = playlistAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so the drag begins on first contact rather than
        // after a long press.
        if (event.getAction() == 0) {
            AudioPlaylistBottomSheetDialog bottomSheet = this.adapter.bottomSheet;
            bottomSheet.getClass();
            t_2 touchHelper = bottomSheet.touchHelper;
            if (touchHelper == null) {
                j_2.e("itemTouchHelper");
                // A bottom sheet whose touchHelper was never set ends here with a
                // NullPointerException.
                throw null;
            }
            touchHelper.startDrag(this.viewHolder);
        }
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still runs.
        return false;
    }
}
