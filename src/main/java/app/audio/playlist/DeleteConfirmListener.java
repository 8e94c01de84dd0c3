/*
 * Positive-button handler for the single-item delete dialog. It first nulls the adapter's
 * itemTouchHelper field, which DeletePlaylistAlert sets to the dialog, then deletes the item at
 * the captured index.
 */
package app.audio.playlist;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PlaylistAdapter owner;
    public final int index;

    public DeleteConfirmListener(PlaylistAdapter owner, int index) {
        this.owner = owner;
        this.index = index;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlaylistAdapter adapter = owner;
        adapter.itemTouchHelper = null;
        PlaylistAdapter.deleteItem(adapter, index);
    }
}
