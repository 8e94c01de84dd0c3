/*
 * Styles a text view in code as a clickable settings line: 16 dp padding on all sides, 16 sp text,
 * a theme text colour, a typeface from FontLoader, and the theme's selectable background for touch
 * feedback.
 */
package settings;

import android.content.Context;
import android.util.TypedValue;

import app.fonts.FontLoader;

import com.google.android.material.color.MaterialColors;

import de.tordevo.android.app.spon.R;

/** A tappable text line in a settings screen that leads to another screen or page. */
public final class SettingsLinkView extends androidx.appcompat.widget.AppCompatTextView {

    public SettingsLinkView(Context context) {
        super(context);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(MaterialColors.getColor(context, R.attr.colorDarkOnNeutralText, ""));
        setTypeface(FontLoader.getTypeface(context.getApplicationContext(), "fonts/SpiegelSans4UI-Regular.otf"));
        setClickable(true);
        setFocusable(true);
        TypedValue ripple = new TypedValue();
        // If the theme does not define the attribute, no background is set and the line shows no
        // pressed feedback.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
            setBackgroundResource(ripple.resourceId);
        }
    }
}
