/*
 * Handles dialog button presses for the playlist adapter, with mode selecting the action. Each
 * mode first clears one helper field on the adapter.
 */
package app.audio.playlist;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PlaylistAdapter adapter;

    public DialogClickListener(PlaylistAdapter playlistAdapter, int i) {
        this.mode = i;
        this.adapter = playlistAdapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        PlaylistAdapter playlistAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                // Mode 0 clears swipeHelper and then deletes everything through
                // PlaylistAdapter.deleteAll. Mode 1 clears swipeHelper and any other mode clears
                // itemTouchHelper, and both then call a.b() on the adapter.
                playlistAdapter.swipeHelper = null;
                PlaylistAdapter.deleteAll(playlistAdapter);
                return;
            case 1:
                playlistAdapter.swipeHelper = null;
                playlistAdapter.a.b();
                return;
            default:
                playlistAdapter.itemTouchHelper = null;
                playlistAdapter.a.b();
                return;
        }
    }
}
