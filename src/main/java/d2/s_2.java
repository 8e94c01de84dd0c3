/*
 * A drag and swipe callback whose ItemTouchHelper.Callback overrides are all final and forward to
 * short methods, with each holder cast to c1. Subclasses must implement d for the allowed
 * directions, g for moves and i for swipes. They can override a, f and h, which by default do what
 * ItemTouchHelper does. Because every holder is cast to c1, the list's adapter must create c1
 * holders only, such as those from f0_2. The helper created with this callback, t_2, calls these
 * methods while the user drags or swipes.
 */
package d2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's drag and swipe callbacks (a real {@link ItemTouchHelper.Callback}) under the
 * short method names the app implements: d movement flags, g move, i swiped, and the overridable
 * a clear view, f draw child, h selection changed.
 */
public abstract class s_2 extends ItemTouchHelper.Callback {
    /** Cached maximum drag scroll speed; -1 until computed. */
    public int a = -1;

    /** The allowed drag and swipe directions of the holder. */
    public abstract int d(RecyclerView recyclerView, c1 viewHolder);

    /** The holder was dragged over the target; true when the items were moved. */
    public abstract boolean g(RecyclerView recyclerView, c1 viewHolder, c1 target);

    /** The holder was swiped away in the direction. */
    public abstract void i(c1 viewHolder, int direction);

    /** Resets the holder's view after a drag or swipe. */
    public void a(RecyclerView recyclerView, c1 viewHolder) {
        // The default clearView resets the view's translation and other changes left over from the
        // drag or swipe.
        super.clearView(recyclerView, viewHolder);
    }

    /** Draws the holder's view while it is dragged or swiped. */
    public void f(Canvas canvas, RecyclerView recyclerView, c1 viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
        // The default drawing moves the view by dX and dY.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** The holder being dragged or swiped changed (null when none). */
    public void h(c1 viewHolder, int actionState) {
        // viewHolder is null when the drag or swipe ends; casting null to c1 is allowed.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The flags returned by d are used as they are, so d should build them with
        // makeMovementFlags.
        return d(recyclerView, (c1) viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        // Returning true makes ItemTouchHelper treat the move as done; the adapter must still move
        // its own data and send the notification, e.g. through g0_2.c.
        return g(recyclerView, (c1) viewHolder, (c1) target);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is one of the ItemTouchHelper direction constants, such as LEFT or RIGHT.
        i((c1) viewHolder, direction);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after a drag or swipe ends, whether or not the item was moved or removed.
        a(recyclerView, (c1) viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        f(canvas, recyclerView, (c1) viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Forwards a null holder as it is when the selection is cleared.
        h((c1) viewHolder, actionState);
    }
}
