/*
 * A checkbox preference whose title text colour and checkbox drawable are set to the app's
 * Material resources each time its row view is bound. Either view may be absent from the row
 * layout, and then it is left unchanged.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;

public class SponCheckBoxPreference extends CheckBoxPreference {

    public SponCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SponCheckBoxPreference(Context context) {
        this(context, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            // Applied after super.onBindView, so this colour overrides whatever the default
            // binding set.
            title.setTextColor(getContext().getResources().getColorStateList(R.color.abc_primary_text_material_light));
        }

        CheckBox checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
        if (checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.abc_btn_check_material);
        }
    }
}
