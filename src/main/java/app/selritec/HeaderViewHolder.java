/*
 * Holds the inflated header row; the adapter binds nothing to it.
 */
package app.selritec;

import android.view.View;

import recycler.ItemViewHolder;

public final class HeaderViewHolder extends ItemViewHolder {

    public final View rootView;

    public HeaderViewHolder(final View view) {

        super(view);

        this.rootView = view;
    }
}
