/*
 * Fills the headline list's rows from feed items. It reuses recycled rows and inflates the row
 * layout only when none is passed in.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.widget.FeedItem;
import de.tordevo.android.app.spon.R;

/** The headline pane's rows: each feed item's section and headline. */
public class HeadlineAdapter extends ArrayAdapter<FeedItem> {

    public HeadlineAdapter(Context context) {
        // Resource 0 because getView inflates its own layout, and the list starts empty.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.headline_list_item, parent, false);
        // The section name goes to the section view and the section title to the headline view.
        // Every call sets both, so a recycled row never keeps old text.
        FeedItem item = getItem(position);
        ((TextView) row.findViewById(R.id.headline_section)).setText(item.getSectionName());
        ((TextView) row.findViewById(R.id.headline_title)).setText(item.getSectionTitle());
        return row;
    }
}
