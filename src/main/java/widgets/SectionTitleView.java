/*
 * Styles a code-built text view as a settings group title: side padding of 16dp, top and bottom
 * padding of 8dp, bold all-caps text at 13sp, and a theme colour.
 */
package widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.color.MaterialColors;

import de.tordevo.android.app.spon.R;

/**
 * Title above a group of rows in a settings screen: small bold text with room above it.
 */
public class SectionTitleView extends AppCompatTextView {
    public SectionTitleView(Context context) {
        super(context);
        int horizontal = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        // top is used for both the top and bottom padding. At density 3 it is 24 px, and
        // horizontal is 48 px.
        int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        setPadding(horizontal, top, horizontal, top);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTypeface(getTypeface(), Typeface.BOLD);
        setAllCaps(true);
        // The colour is read once, from the given context's theme, so a later theme change needs a
        // new view.
        setTextColor(MaterialColors.getColor(context, R.attr.colorLeastBrightText, ""));
    }
}
