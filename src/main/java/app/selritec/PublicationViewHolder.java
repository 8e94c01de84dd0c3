/*
 * Looks up and keeps the views of one publication row so binding does not search the layout again.
 * OfflinePublicationsAdapter fills the text views and cover, copies the separator's visibility to
 * both padding views, and sets a click listener on rowLayout. Each lookup is followed by
 * getClass(), which throws NullPointerException if the inflated row lacks that id.
 */
package app.selritec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.ItemViewHolder;

import de.tordevo.android.app.spon.R;

public final class PublicationViewHolder extends ItemViewHolder {

    public final View rootView;
    public final ImageView bottomSeparator;
    public final View paddingView1;
    public final View paddingView2;
    public final ConstraintLayout rowLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView issueLabel;
    public final TextView saveDateView;
    public final ImageView coverImage;

    public PublicationViewHolder(final View view) {

        super(view);

        this.rootView = view;

        // Hidden on the last row by the adapter.
        android.view.View v = rootView.findViewById(R.id.bottom_separator_line);
        v.getClass();
        this.bottomSeparator = (ImageView) v;

        // Both padding views copy bottomSeparator's visibility during binding.
        v = rootView.findViewById(R.id.padding_view_01);
        v.getClass();
        this.paddingView1 = v;

        v = rootView.findViewById(R.id.padding_view_02);
        v.getClass();
        this.paddingView2 = v;

        // Receives the OpenPublicationListener when bound and loses it when recycled.
        v = this.rootView.findViewById(R.id.row_element);
        v.getClass();
        this.rowLayout = (ConstraintLayout) v;

        v = this.rootView.findViewById(R.id.offline_publication_issue);
        v.getClass();
        this.issueLabel = (TextView) v;

        v = this.rootView.findViewById(R.id.offline_publication_title);
        v.getClass();
        this.titleView = (TextView) v;

        v = this.rootView.findViewById(R.id.offline_publication_subtitle);
        v.getClass();
        this.subtitleView = (TextView) v;

        v = rootView.findViewById(R.id.offline_save_date);
        v.getClass();
        this.saveDateView = (TextView) v;

        // Shows the decoded Base64 cover, or a placeholder when decoding fails.
        v = rootView.findViewById(R.id.offline_publication_image);
        v.getClass();
        this.coverImage = (ImageView) v;
    }
}
