package de.tordevo.android.lib.spon.uicomponents.customPreferences;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.push.SubscriptionGroup;

/**
 * Reusable custom preference view type.
 * This one has a title field and a description field.
 * Additionally has a switch button view.
 */
public class CustomPreferenceSwitch extends CustomPreferenceLayout {

    // context of application
    private Context context = null;

    // view elements
    private TextView titleView = null;
    private TextView descriptionView = null;
    public SwitchCompat switchButton = null;

    // preferences
    public SubscriptionGroup preference = null;

    private SwitchCheckedListener listener = null;
    public boolean masterSwitch = false;
    private String key = null;


    // constructor
    public CustomPreferenceSwitch(Context context) {
        this(context, null);
    }

    // constructor
    public CustomPreferenceSwitch(Context context, AttributeSet ats) {
        super(context, ats);

        this.context = context;

        // create the view
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spon_ui_custom_preference_switch, this, true);

        // get view elements
        this.contentView = (ViewGroup)view.findViewById(R.id.custom_preference_switch_content);
        this.titleView = (TextView)view.findViewById(R.id.custom_preference_switch_title);
        this.descriptionView = (TextView)view.findViewById(R.id.custom_preference_switch_description);
        // The switch sits inside contentView, so disable() also disables it.
        this.switchButton = (SwitchCompat)view.findViewById(R.id.custom_preference_switch_button);
        // inits
        this.titleView.setVisibility(View.GONE);
        this.descriptionView.setVisibility(View.GONE);
    }

    /**
     * Set the listener on switch change event.
     * @param listener The listener object
     */
    public final void setCheckedListener(SwitchCheckedListener listener) {
        this.listener = listener;

        // A null listener clears the field but leaves any handler already set on the switch; that
        // handler then checks the field and does nothing.
        if (null != listener) {
            final CustomPreferenceSwitch switchPreference = this;
            this.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The field is read on each change, so replacing the listener takes effect
                    // without a new handler.
                    if (null != switchPreference.listener) {
                        switchPreference.listener.onSwitchCheckedChanged(switchPreference, isChecked);
                    }
                }
            });
        }
    }

    /**
     * @return the preferences bound to this view.
     */
    @Override
    public SubscriptionGroup getPreference() {
        return this.preference;
    }

    /**
     * Enables all elements inside the view and sets the enabled text colors.
     */
    @Override
    public final void enable() {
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
     * Change state of switch.
     * @param isChecked True if set checked.
     */
    public void setChecked(boolean isChecked) {
        // Changing the state here fires the handler set by setCheckedListener, the same as a user
        // toggle.
        this.switchButton.setChecked(isChecked);
    }

    /**
     * Set a CharSequence for the title.
     * @param title The title
     */
    public void setTitle(CharSequence title) {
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
     * This value indicates a switch as master.
     * @param master True if this switch is master.
     */
    public void setMasterSwitch(boolean master) {
        // Only stores the flag; this class does not act on it.
        this.masterSwitch = master;
    }

    /**
     * Get key of CustomPreferenceSwitch.
     * @return {@link String} key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Set key for CustomPreferenceSwitch.
     * @param key The given key
     */
    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Interface definition for a callback to be invoked when switch changed.
     */
    public interface SwitchCheckedListener {
        /**
         * Called when the checked state has changed.
         * @param switchPreference The CustomPreferenceSwitch view
         * @param isChecked The new switch state
         */
        public void onSwitchCheckedChanged(CustomPreferenceSwitch switchPreference, boolean isChecked);
    }
}
