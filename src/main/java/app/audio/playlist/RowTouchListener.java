package app.audio.playlist;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a playlist row's control: pressing it starts dragging the row (the playlist
 * dialog's drag helper), and the touch is left to the view's other handlers.
 */
public final class RowTouchListener implements View.OnTouchListener {
    public final d2.c1 holder;
    public final PlaylistAdapter adapter;

    public RowTouchListener(d2.c1 holder, PlaylistAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            d2.t_2 touchHelper = adapter.bottomSheet.touchHelper;
            if (touchHelper != null) {
                touchHelper.startDrag(holder);
            }
        }
        return false;
    }
}
