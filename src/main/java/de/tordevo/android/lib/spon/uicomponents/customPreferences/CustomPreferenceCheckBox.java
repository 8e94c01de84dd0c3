package de.tordevo.android.lib.spon.uicomponents.customPreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.push.Subscription;

/**
 * Reusable custom preference view type.
 * This one has a title field and a description field.
 * Additionally it has a checkbox view.
 */
public class CustomPreferenceCheckBox extends CustomPreferenceLayout {

    // context of application
    private Context context = null;

    // view elements
    private TextView titleView = null;
    private TextView descriptionView = null;
    /**
     * The listener of this box is not attached here; CustomPreferenceCheckBoxListener forwards its
     * changes to the listener field.
     */
    public CheckBox checkBox = null;

    /* properties */
    public Subscription preference = null;
    public CheckedChangeListener listener = null;

    // constructor
    public CustomPreferenceCheckBox(Context context) {
        this(context, null);
    }

    // constructor
    public CustomPreferenceCheckBox(Context context, AttributeSet ats) {
        super(context, ats);

        this.context = context;

        // create the view
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout under this view, so the lookups below
        // search the inflated tree and this view is their parent.
        View view = inflater.inflate(R.layout.spon_ui_custom_preference_checkbox, this, true);

        // get view elements
        this.contentView = (ViewGroup)view.findViewById(R.id.custom_preference_checkbox_content);
        this.titleView = (TextView)view.findViewById(R.id.custom_preference_checkbox_title);
        this.descriptionView = (TextView)view.findViewById(R.id.custom_preference_checkbox_description);
        this.checkBox = (CheckBox)view.findViewById(R.id.custom_preference_checkbox);

        // inits
        this.titleView.setVisibility(View.GONE);
        this.descriptionView.setVisibility(View.GONE);
    }

    /**
     * @return the preferences bound to this view.
     */
    @Override
    public Subscription getPreference() {
        return this.preference;
    }

    /** The listener of the box's changes, through CustomPreferenceCheckBoxListener. */
    public final void setCheckedListener(CheckedChangeListener listener) {
        this.listener = listener;
        this.checkBox.setOnCheckedChangeListener(new CustomPreferenceCheckBoxListener(this, this));
    }

    public void setPreference(Subscription preference) {
        this.preference = preference;
    }

    /**
     * Change state of checkbox.
     * @param isChecked True if set checked.
     */
    public void setChecked(boolean isChecked) {
        // Changing the state here triggers any OnCheckedChangeListener set on the box, the same as
        // a user tap.
        this.checkBox.setChecked(isChecked);
    }

    /**
     * Set a CharSequence for the title.
     * @param title The title
     */
    public void setTitle(CharSequence title) {
        // Null or empty text hides the view but keeps the previous text, so getTitle may still
        // return the old value.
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
        // Returns the stored text even while the view is hidden.
        return this.titleView.getText();
    }

    /**
     * Set a CharSequence for the description area.
     * @param description The description
     */
    public void setDescription(CharSequence description) {
        if (null != description && description.length() > 0) {
            this.descriptionView.setText(description);
            this.descriptionView.setVisibility(View.VISIBLE);
        } else {
            this.descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Get the current set description.
     * @return CharSequence of description
     */
    public CharSequence getDescription() {
        return this.descriptionView.getText();
    }

    /**
     * Enables all elements inside the view and sets the enabled text colors.
     */
    @Override
    public final void enable() {
        // The base class enables the children first; the text colors are applied after it.
        super.enable();
        this.titleView.setTextColor(getResources().getColor(R.color.dark_gray));
        this.descriptionView.setTextColor(getResources().getColor(R.color.light_gray));
    }

    /**
     * Disables all elements inside the view and sets the disabled text colors.
     */
    @Override
    public final void disable() {
        super.disable();
        this.titleView.setTextColor(getResources().getColor(R.color.light_light_gray));
        this.descriptionView.setTextColor(getResources().getColor(R.color.light_light_gray));
    }

    /**
     * Callback interface to be invoked when a checkbox is checked or unchecked.
     */
    public interface CheckedChangeListener {
        /**
         * Called when the checked state has changed.
         * @param checkBox The changed CustomPreferenceCheckBox
         * @param isChecked The new checked state
         */
        public void onCheckBoxCheckedChanged(CustomPreferenceCheckBox checkBox, boolean isChecked);
    }
}
