/*
 * Holds the icon, title, description and clear-playlist text of the playlist's empty-state row,
 * all looked up once when the holder is built.
 */
package app.audio.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

import recyclerview.ViewHolder;

public final class EmptyStateViewHolder extends ViewHolder {
    public final TextView clearPlaylistText;
    public final TextView emptyStateDescription;
    public final ImageView emptyStateIcon;
    public final TextView emptyStateTitle;
    public final View itemView;

    public EmptyStateViewHolder(View view) {
        super(view);
        this.itemView = view;
        View findViewById = view.findViewById(R.id.empty_state_icon);
        // Each lookup is checked with getClass, so a layout missing any of these four ids throws
        // NullPointerException at construction rather than when the row is first bound.
        findViewById.getClass();
        this.emptyStateIcon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.empty_state_title);
        findViewById2.getClass();
        this.emptyStateTitle = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.empty_state_description);
        findViewById3.getClass();
        this.emptyStateDescription = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.clear_playlist_text);
        findViewById4.getClass();
        this.clearPlaylistText = (TextView) findViewById4;
    }
}
