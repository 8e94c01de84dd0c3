/*
 * A preference category header restyled on bind with 18dp text, the bold font and a single color
 * from getTextColor, which subclasses override to change the palette. The four constructors mirror
 * the framework's so the header can be inflated from XML with any style arguments.
 */
package de.tordevo.android.app.spon.widget;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

import app.container.AppContainer;

import app.fonts.FontLoader;

public class HomeScreenWidgetPreferenceCategory extends PreferenceCategory {

    public HomeScreenWidgetPreferenceCategory(Context context) {
        super(context);
    }

    public HomeScreenWidgetPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScreenWidgetPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeScreenWidgetPreferenceCategory(Context context, AttributeSet attrs, int defStyle, int 
                defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        TextView titleView = view.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTypeface(FontLoader.getTypeface(AppContainer.getApplication().getApplicationContext(), 
                "fonts/SpiegelSans4UI-Bold.otf"));
            // A plain color is used here, not the state lists the checkbox rows use, so the header
            // color does not change with state.
            titleView.setTextColor(getTextColor());
        }
    }

    /**
     * Called on every bind, so a subclass override takes effect the next time the header is bound.
     */
    public int getTextColor() {
        return getContext().getColor(R.color.widget_config_text);
    }
}
