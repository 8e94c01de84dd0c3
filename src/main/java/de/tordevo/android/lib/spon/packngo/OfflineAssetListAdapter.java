/*
 * Adds a mark box to each row on top of SimpleCursorAdapter's column binding. Marks are kept by
 * row position in markedPositions, not in the cursor. Every tap on a box updates the set and tells
 * the optional listener.
 */
package de.tordevo.android.lib.spon.packngo;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SimpleCursorAdapter;
import de.tordevo.android.app.spon.R;
import java.util.TreeSet;

/**
 * The list of downloaded packages: one row per package with its topic, headline and channel; where
 * the list has its options menu, each row has a box that marks it for deletion.
 */
public class OfflineAssetListAdapter extends SimpleCursorAdapter {

    /** Hears that the marked rows changed. */
    public interface MarkedPositionsListener {
        void onMarkedPositionsChanged();
    }

    /**
     * Positions refer to rows of the current cursor, and the set keeps them in ascending order.
     * getMarkedPositions returns this same live set.
     */
    public final TreeSet<Integer> markedPositions = new TreeSet<Integer>();
    public final MarkedPositionsListener markedPositionsListener;
    private final boolean markable;

    public OfflineAssetListAdapter(Context context, Cursor cursor, String[] from, int[] to,
            MarkedPositionsListener listener, boolean markable) {
        super(context, R.layout.packngo_list_item, cursor, from, to, 0);
        this.markedPositionsListener = listener;
        this.markable = markable;
    }

    @Override
    public View getView(final int position, View convertView, android.view.ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        CheckBox mark = (CheckBox) row.findViewById(R.id.png_mark);
        mark.setVisibility(markable ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the old listener is removed first. Otherwise setting this
        // position's state could fire it and change the mark of the row the view showed before.
        mark.setOnCheckedChangeListener(null);
        mark.setChecked(markedPositions.contains(position));
        mark.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                if (checked) {
                    // A TreeSet ignores a second add of the same position and a remove of a
                    // position it does not hold.
                    markedPositions.add(position);
                } else {
                    markedPositions.remove(position);
                }
                if (markedPositionsListener != null) {
                    markedPositionsListener.onMarkedPositionsChanged();
                }
            }
        });
        return row;
    }

    public TreeSet<Integer> getMarkedPositions() {
        return markedPositions;
    }

    public void clearMarkedPositions() {
        // Neither redraws the rows nor tells the listener.
        markedPositions.clear();
    }
}
