/*
 * Builds a text row in code with fixed padding, text size, a themed colour and the theme's
 * selectable background, so taps show feedback.
 */
package widgets;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.color.MaterialColors;

import de.tordevo.android.app.spon.R;

/**
 * A tappable line of text in a settings screen (e.g. a value that is copied on tap), with the
 * platform's touch feedback.
 */
public class ClickableTextView extends AppCompatTextView {
    public ClickableTextView(Context context) {
        super(context);
        // 16dp is converted to pixels with the display density and rounded, e.g. 42 px at density
        // 2.625, and used on all four sides.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(MaterialColors.getColor(context, R.attr.colorDarkOnNeutralText, ""));
        setTextIsSelectable(false);
        setClickable(true);
        setFocusable(true);
        TypedValue ripple = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute; the background is
        // then left unchanged rather than set to an invalid resource.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
            setBackgroundResource(ripple.resourceId);
        }
    }
}
