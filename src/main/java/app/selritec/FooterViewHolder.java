/*
 * Holds the footer row's views, which are two cards where only one is visible and the
 * reading-position and auto-delete checkboxes that OfflinePublicationsAdapter binds.
 */
package app.selritec;

import android.widget.CheckBox;

import com.google.android.material.card.MaterialCardView;

import recycler.ItemViewHolder;

import de.tordevo.android.app.spon.R;

public final class FooterViewHolder extends ItemViewHolder {

    public final android.view.View rootView;
    public final MaterialCardView regularStateCard;
    public final MaterialCardView emptyStateCard;
    public final CheckBox readingPositionCheckbox;
    public final CheckBox autoDeleteCheckbox;

    public FooterViewHolder(final android.view.View view) {

        super(view);

        this.rootView = view;

        // Each getClass() call throws NullPointerException when the layout lacks the id, so a
        // wrong layout fails at once.
        android.view.View v = rootView.findViewById(R.id.regular_state_card);
        v.getClass();
        regularStateCard = (MaterialCardView) v;

        v = rootView.findViewById(R.id.empty_state_card);
        v.getClass();
        emptyStateCard = (MaterialCardView) v;

        v = rootView.findViewById(R.id.reading_position_checkbox);
        v.getClass();
        readingPositionCheckbox = (CheckBox) v;

        v = rootView.findViewById(R.id.auto_delete_checkbox);
        v.getClass();
        autoDeleteCheckbox = (CheckBox) v;
    }
}
