package app.audio.playlist;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import java.util.WeakHashMap;

import jvm.Intrinsics;

import recyclerview.Callback;
import recyclerview.ItemTouchHelper;
import recyclerview.ViewHolder;

import v0.o0_2;

/**
 * Starts dragging a playlist row as soon as its view receives ACTION_DOWN.
 */
public final class DragStartTouchListener implements View.OnTouchListener {
    public final ViewHolder viewHolder;
    public final PlaylistAdapter adapter;

    public DragStartTouchListener(ViewHolder viewHolder, PlaylistAdapter playlistAdapter) {
        this.adapter = playlistAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN (0) starts a drag. Returning false in every case leaves the event to
        // the view's other handlers.
        if (event.getAction() == 0) {
            AudioPlaylistBottomSheetDialog bottomSheet = this.adapter.bottomSheet;
            bottomSheet.getClass();
            ItemTouchHelper touchHelper = bottomSheet.touchHelper;
            // Throws if the dialog's touchHelper was never assigned.
            if (touchHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                throw null;
            }
            // Starts dragging this row the same way ItemTouchHelper.startDrag does
            Callback callback = touchHelper.mCallback;
            RecyclerView recyclerView = touchHelper.mRecyclerView;
            ViewHolder holder = this.viewHolder;
            int movementFlags = callback.getMovementFlags(recyclerView, holder);
            WeakHashMap viewMap = o0_2.a;
            // 0xff0000 masks the drag-direction bits after start/end flags are turned into
            // absolute directions for the layout direction. If no drag bit is set, dragging is
            // disabled for this row.
            if ((Callback.convertToAbsoluteDirection(movementFlags, recyclerView.getLayoutDirection()) & 0xff0000) != 0) {
                // A holder whose view is not a direct child of the helper's RecyclerView is only
                // logged, and no drag starts.
                if (holder.itemView.getParent() != touchHelper.mRecyclerView) {
                    Log.e("ItemTouchHelper",
                            "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    // Velocity tracking and accumulated offsets restart from zero, so a new drag
                    // carries nothing over from the previous gesture.
                    VelocityTracker velocityTracker = touchHelper.mVelocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    touchHelper.mVelocityTracker = VelocityTracker.obtain();
                    touchHelper.mDy = 0.0F;
                    touchHelper.mDx = 0.0F;
                    // Action state 2 is ItemTouchHelper's drag state.
                    touchHelper.select(holder, 2);
                }
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            }
        }
        return false;
    }
}
