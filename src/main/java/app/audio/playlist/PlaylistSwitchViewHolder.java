/*
 * Holds the two switches of the playlist settings row, auto-download and playlist sync, which
 * PlaylistSwitchClickListener reads when they are clicked.
 */
package app.audio.playlist;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.tordevo.android.app.spon.R;

import recyclerview.ViewHolder;

public final class PlaylistSwitchViewHolder extends ViewHolder {
    public final SwitchMaterial autoDownloadSwitch;
    public final View itemView;
    public final SwitchMaterial playlistSyncSwitch;

    public PlaylistSwitchViewHolder(View view) {
        super(view);
        this.itemView = view;
        View findViewById = view.findViewById(R.id.auto_download_switch);
        // Both lookups are null-checked with getClass, so a layout lacking either id fails as soon
        // as the holder is built.
        findViewById.getClass();
        this.autoDownloadSwitch = (SwitchMaterial) findViewById;
        View findViewById2 = view.findViewById(R.id.playlist_sync_switch);
        findViewById2.getClass();
        this.playlistSyncSwitch = (SwitchMaterial) findViewById2;
    }
}
