/*
 * A checkbox preference whose row is restyled on every bind. The title gets 18dp text and the
 * regular font, the title and checkbox share one color state list, and the summary gets another.
 * Both color resources come from overridable getters, so a subclass such as the night variant
 * changes the palette without touching the binding code.
 */
package de.tordevo.android.app.spon.widget;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

import app.container.AppContainer;

import app.prefs.AppPreferences;

import app.fonts.FontLoader;

public class HomeScreenWidgetCheckBoxPreference extends CheckBoxPreference {

    public HomeScreenWidgetCheckBoxPreference(Context context) {
        this(context, null);
    }

    public HomeScreenWidgetCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view) {
        // Super runs first because it fills in the title, summary and checkbox; styling applied
        // before it would be overwritten.
        super.onBindView(view);

        TextView titleView = view.findViewById(android.R.id.title);
        // Each part is null-checked and styled on its own, so a row layout without a title,
        // checkbox or summary still binds.
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTextColor(AppPreferences.colorStateList(getContext(), getTextColorResId()));
            titleView.setTypeface(FontLoader.getTypeface(AppContainer.getApplication().getApplicationContext(), 
                "fonts/SpiegelSans4UI-Regular.otf"));
        }
        // The view with the checkbox id must be a CheckBox, or this cast throws.
        CompoundButton checkboxView = (CheckBox) view.findViewById(android.R.id.checkbox);
        if (checkboxView != null)
            checkboxView.setButtonTintList(AppPreferences.colorStateList(getContext(), getTextColorResId()));

        TextView summaryView = view.findViewById(android.R.id.summary);
        if (summaryView != null) {
            summaryView.setTypeface(FontLoader.getTypeface(AppContainer.getApplication().getApplicationContext(), 
                "fonts/SpiegelSans4UI-Regular.otf"));
            summaryView.setTextColor(AppPreferences.colorStateList(getContext(), getDescriptionColorResId()));
        }
    }

    /**
     * Returns a color state list resource, resolved through AppPreferences.colorStateList on each
     * bind, so the title and checkbox follow their checked and enabled states.
     */
    public int getTextColorResId() {
        return R.drawable.widget_config_state_text_color;
    }

    public int getDescriptionColorResId() {
        return R.drawable.widget_config_state_description_color;
    }
}
