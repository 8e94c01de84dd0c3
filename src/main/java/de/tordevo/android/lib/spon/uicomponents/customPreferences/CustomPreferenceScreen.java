package de.tordevo.android.lib.spon.uicomponents.customPreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.push.SubscriptionGroup;
import de.tordevo.android.lib.spon.push.SubscriptionNode;

/**
 * Reusable custom preference view type.
 * This one has a title field and a description field.
 */
public class CustomPreferenceScreen extends CustomPreferenceLayout {

    // context of application
    private Context context = null;

    // view elements
    private TextView titleView = null;
    private TextView descriptionView = null;
    private LinearLayout container = null;

    // preferences
    public SubscriptionGroup preference = null;

    private ScreenClickListener listener = null;
    private String key = null;


    // constructor
    public CustomPreferenceScreen(Context context) {
        this(context, null);
    }

    // constructor
    public CustomPreferenceScreen(Context context, AttributeSet ats) {
        super(context, ats);

        this.context = context;

        // create the view
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spon_ui_custom_preference_screen, this, true);

        // get view elements
        this.contentView = (ViewGroup)view.findViewById(R.id.custom_preference_screen_content);
        this.titleView = (TextView)view.findViewById(R.id.custom_preference_screen_title);
        this.descriptionView = (TextView)view.findViewById(R.id.custom_preference_screen_description);
        // The click target is this inner container, not the screen view itself.
        this.container = (LinearLayout)view.findViewById(R.id.custom_preference_screen);
        // inits
        this.titleView.setVisibility(View.GONE);
        this.descriptionView.setVisibility(View.GONE);
    }

    /**
     * Set the listener for click event.
     * @param listener The listener object
     */
    public final void setClickListener(ScreenClickListener listener) {
        this.listener = listener;

        // A new click handler replaces the old one on each call; the handler reads the field at
        // click time, so a later null listener makes clicks do nothing.
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (null != CustomPreferenceScreen.this.listener) {
                    CustomPreferenceScreen.this.listener.onScreenClick(CustomPreferenceScreen.this);
                }
            }
        });
    }

    public void setPreference(SubscriptionGroup preference) {
        this.preference = preference;
    }

    /**
     * @return the preferences bound to this view.
     */
    @Override
    public SubscriptionNode getPreference() {
        return this.preference;
    }

    /**
     * Set a CharSequence for the title.
     * @param title The title
     */
    public void setTitle(CharSequence title) {
        // Null or empty text hides the title and keeps the previous text.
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
        // Null or empty text hides the description and keeps the previous text.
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
     * Get key of CustomPreferenceScreen.
     * @return {@link String} key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Set key for CustomPreferenceScreen.
     * @param key The given key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Enables all elements inside the view and makes it clickable.
     */
    @Override
    public final void enable() {
        super.enable();
        this.titleView.setTextColor(getResources().getColor(R.color.dark_gray));
        this.descriptionView.setTextColor(getResources().getColor(R.color.light_gray));
        // The container is made clickable again after the children are enabled, because disable()
        // turns its clicks off.
        this.container.setClickable(true);
    }

    /**
     * Disables all elements inside the view and makes it unclickable.
     */
    @Override
    public final void disable() {
        super.disable();
        this.titleView.setTextColor(getResources().getColor(R.color.light_light_gray));
        this.descriptionView.setTextColor(getResources().getColor(R.color.light_light_gray));
        // Makes the container unclickable so the click listener is not reached while disabled.
        this.container.setClickable(false);
    }


    /**
     * Interface definition for a callback to be invoked when screen was clicked.
     */
    public interface ScreenClickListener {
        /**
         * Called when screen was clicked.
         * @param customScreen The CustomPreferenceScreen view
         */
        public void onScreenClick(CustomPreferenceScreen customScreen);
    }
}
