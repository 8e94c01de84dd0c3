/*
 * Looks up the views of one playlist audio row once, when the holder is made, and exposes them as
 * typed fields. The four views passed to the base are the row content, the description, the status
 * button and the download/preparing icon layout. Several fields reuse those base views cast to
 * their widget types. restoreAlpha resets a different set of views than the base's drag reset.
 */
package app.audio.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.sync.MediaItem;

import de.tordevo.android.app.spon.R;

/**
 * Holder of one audio row of the playlist (layout audio_playlist_row): title and details, the
 * play status button, the download button with its progress spinner, and the row's tooltip. The
 * row content, details, status button and progress area are the views dimmed while dragging.
 */
public final class PlaylistRowHolder extends BraleTorFactory {
    /** The row's root view. */
    public final View u;
    public final View progressContainer;
    public final ImageView progressSpinner;
    public final ImageView statusButton;
    public final TextView titleView;
    public final TextView detailsView;
    public final ImageView stopIcon;
    public final ImageView downloadButton;
    /** The audio shown in the row. */
    public MediaItem item;
    /** True while the row is dimmed as completed. */
    public boolean isCompleted;
    /** The row's tooltip balloon, or null. */
    public pb.l_2 tooltip;

    public PlaylistRowHolder(View view) {
        super(view, view.findViewById(R.id.row_element), view.findViewById(R.id.audio_description),
                view.findViewById(R.id.status_button), view.findViewById(R.id.download_and_preparing_icon_layout));
        this.u = view;
        // progressContainer and iconView are the same view, as are statusButton and imageView;
        // status_button must be an ImageView or construction fails with a ClassCastException.
        this.progressContainer = iconView;
        this.progressSpinner = (ImageView) view.findViewById(R.id.download_and_preparing_circle);
        this.statusButton = (ImageView) imageView;
        this.titleView = (TextView) view.findViewById(R.id.audio_title);
        this.detailsView = (TextView) detailView;
        this.stopIcon = (ImageView) view.findViewById(R.id.stop_icon);
        this.downloadButton = (ImageView) view.findViewById(R.id.download_icon);
    }

    /** Shows the row at full opacity again (undoes the completed dimming). */
    public final void restoreAlpha() {
        // Title, details, progress area and status button are reset; the row content view is left
        // as it is.
        titleView.setAlpha(1.0f);
        detailsView.setAlpha(1.0f);
        progressContainer.setAlpha(1.0f);
        statusButton.setAlpha(1.0f);
    }
}
