/*
 * The night variant of the widget category header. It overrides only getTextColor, so the parent's
 * onBindView applies the night text color, and its four constructors pass straight through for XML
 * inflation.
 */
package de.tordevo.android.app.spon.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.tordevo.android.app.spon.R;

public final class NightHomeScreenWidgetPreferenceCategory extends HomeScreenWidgetPreferenceCategory {

    public NightHomeScreenWidgetPreferenceCategory(Context context, AttributeSet attrs, int defStyle, int
            defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public NightHomeScreenWidgetPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NightHomeScreenWidgetPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NightHomeScreenWidgetPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    public final int getTextColor() {
        // Resolved on each bind through the parent's onBindView, not cached.
        return getContext().getColor(R.color.night_widget_config_text);
    }
}
