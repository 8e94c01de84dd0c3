/*
 * Keeps per-item state as bit flags in one int and links itself to its view through a keyed view
 * tag, so code holding only the View can find the holder again with of.
 */
package recycler;

import android.view.View;

import de.tordevo.android.app.spon.R;

/**
 * Per-child state of a RecyclerView item: its view, state flags (256 = detached, 128 = ignored) and
 * the accessibility importance saved while hidden (pendingImportance -1 = none pending).
 */
public class ItemHolder {
    /** Flag of a holder whose view is detached from the parent. */
    public static final int FLAG_DETACHED = 256;
    /** Flag of a holder the layout manager ignores. */
    public static final int FLAG_IGNORED = 128;

    public final View itemView;
    /**
     * Several flags may be set together: 256 | 128 = 384 means detached and ignored.
     */
    public int flags;
    public int savedImportance;
    /**
     * -1 marks that no value is pending, so any real importance, including 0, can be stored.
     */
    public int pendingImportance = -1;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public boolean isDetached() {
        return (flags & FLAG_DETACHED) != 0;
    }

    public boolean isIgnored() {
        return (flags & FLAG_IGNORED) != 0;
    }

    /**
     * Only ever sets bits; nothing in this class clears them.
     */
    public void addFlags(int added) {
        flags |= added;
    }

    /** Registers this holder as the one of its item view; the view keeps it as a tag. */
    public void register() {
        // Uses the keyed tag R.id.item_holder, so the view's plain tag stays free for other uses.
        itemView.setTag(R.id.item_holder, this);
    }

    /** The holder registered for the view, or null when there is none. */
    public static ItemHolder of(View view) {
        Object holder = view.getTag(R.id.item_holder);
        // A view with no holder, or with some other object under that key, yields null.
        return holder instanceof ItemHolder ? (ItemHolder) holder : null;
    }
}
