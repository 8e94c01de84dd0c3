package de.tordevo.android.lib.spon.uicomponents.customPreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

/**
 * Reusable custom preference view type.
 * This one has a title field.
 */
public class CustomPreferenceLabel extends LinearLayout {

    private Context context = null;
    private TextView titleView = null;

    // constructor
    public CustomPreferenceLabel(Context context) {
        this(context, null);
    }

    // constructor
    public CustomPreferenceLabel(Context context, AttributeSet ats) {
        super(context, ats);

        this.context = context;

        // create the view
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated label layout under this LinearLayout.
        View view = inflater.inflate(R.layout.spon_ui_custom_preference_label, this, true);

        // get view elements
        this.titleView = (TextView)view.findViewById(R.id.custom_preference_label_title);
        // inits
        this.titleView.setVisibility(View.GONE);
    }

    /**
     * Set a CharSequence for the title.
     * @param title The title
     */
    public void setTitle(CharSequence title) {
        // Null or empty text hides the title and leaves the old text in place.
        if (null != title && title.length() > 0) {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Get the current set title.
     * @return CharSequence of title
     */
    public CharSequence getTitle() {
        // May return stale text while the title is hidden.
        return this.titleView.getText();
    }
}
