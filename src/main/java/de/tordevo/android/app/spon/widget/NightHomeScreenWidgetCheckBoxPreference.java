/*
 * The night palette for the widget checkbox preference. Only the two color getters are overridden,
 * so the parent's onBindView applies the night state lists while keeping its font and size.
 */
package de.tordevo.android.app.spon.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.tordevo.android.app.spon.R;

public final class NightHomeScreenWidgetCheckBoxPreference extends HomeScreenWidgetCheckBoxPreference {

    public NightHomeScreenWidgetCheckBoxPreference(Context context) {
        super(context);
    }

    public NightHomeScreenWidgetCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getTextColorResId() {
        return R.drawable.night_widget_config_state_text_color;
    }

    @Override
    public final int getDescriptionColorResId() {
        return R.drawable.night_widget_config_state_description_color;
    }
}
