/*
 * Keeps the four views of a draggable playlist row that change opacity during a drag, and restores
 * them all to full opacity on demand; subclasses pass in the views found in their layout.
 */
package app.audio.playlist;

import android.view.View;

/**
 * Base of the playlist rows that can be dragged: the four views that are dimmed while the row is
 * dragged (row content, details, image and icon) and {@link #resetAppearance()} to undo it.
 */
public abstract class BraleTorFactory extends PlaylistItemViewHolder {
    public final View contentView;
    public final View detailView;
    public final View imageView;
    public final View iconView;

    /**
     * The views are stored as given, and resetAppearance calls setAlpha on each, so none may be
     * null.
     */
    public BraleTorFactory(View itemView, View contentView, View detailView, View imageView, View iconView) {
        super(itemView);
        this.contentView = contentView;
        this.detailView = detailView;
        this.imageView = imageView;
        this.iconView = iconView;
    }

    /** Shows the four views at full opacity again. */
    public final void resetAppearance() {
        contentView.setAlpha(1.0f);
        detailView.setAlpha(1.0f);
        imageView.setAlpha(1.0f);
        iconView.setAlpha(1.0f);
    }
}
