package app.audio.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

/**
 * Holder of the playlist's header row: the "clear playlist" link and the empty-state icon, title
 * and message.
 */
public final class PlaylistHeaderHolder extends d2.c1 {
    public final TextView clearPlaylistText;
    public final ImageView emptyIcon;
    public final TextView emptyTitle;
    public final TextView emptyMessage;

    public PlaylistHeaderHolder(View view) {
        super(view);
        this.clearPlaylistText = (TextView) view.findViewById(R.id.clear_playlist_text);
        this.emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        this.emptyTitle = (TextView) view.findViewById(R.id.empty_title);
        this.emptyMessage = (TextView) view.findViewById(R.id.empty_message);
    }
}
