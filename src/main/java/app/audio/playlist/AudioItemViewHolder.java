/*
 * Holds the views of one audio row in the playlist and dims them as a group. The constructor looks
 * up every child view once. updateAlpha reads the dimmed flag, so callers set dimmed first and
 * call updateAlpha afterwards.
 */
package app.audio.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tooltips.ConfigurationListener;

import de.tordevo.android.app.spon.R;

import recyclerview.ViewHolder;

import app.audio.sync.MediaItem;

public final class AudioItemViewHolder extends ViewHolder implements PlaylistViewHolderBase {
    public MediaItem audioItem;
    public final TextView descriptionView;
    public final ImageView downloadCircle;
    public final ImageView downloadFailedIcon;
    public final ImageView downloadIcon;
    public final RelativeLayout downloadAndPreparingLayout;
    public final TextView titleView;
    public boolean dimmed;
    public ConfigurationListener download;
    public final ImageView draggerIcon;
    public final View rootView;
    public final View rowElement;

    public AudioItemViewHolder(View view) {
        super(view);
        this.rootView = view;
        // Only the row element and the download layout are null-checked with getClass, so a layout
        // lacking either fails at construction. The other lookups may yield null and only fail
        // later when used.
        View findViewById = view.findViewById(R.id.row_element);
        findViewById.getClass();
        this.rowElement = findViewById;
        this.draggerIcon = (ImageView) view.findViewById(R.id.dragger_icon);
        View findViewById2 = view.findViewById(R.id.download_and_preparing_icon_layout);
        findViewById2.getClass();
        this.downloadAndPreparingLayout = (RelativeLayout) findViewById2;
        this.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        this.downloadCircle = (ImageView) view.findViewById(R.id.download_and_preparing_circle);
        this.downloadFailedIcon = (ImageView) view.findViewById(R.id.download_failed_icon);
        this.titleView = (TextView) view.findViewById(R.id.audio_title);
        this.descriptionView = (TextView) view.findViewById(R.id.audio_description);
    }

    public final void updateAlpha() {
        // Dimmed rows draw at half opacity. The dragger icon, download icon and download circle
        // are not given an alpha directly here.
        float f = this.dimmed ? 0.5f : 1.0f;
        this.titleView.setAlpha(f);
        this.descriptionView.setAlpha(f);
        this.downloadAndPreparingLayout.setAlpha(f);
        this.downloadFailedIcon.setAlpha(f);
    }
}
