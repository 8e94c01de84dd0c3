/*
 * A text view made in code for a panel heading. It keeps the current typeface family but makes it
 * bold, at 18sp.
 */
package widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Bold section title of a panel.
 */
public class HeaderTextView extends AppCompatTextView {
    public HeaderTextView(Context context) {
        super(context);
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }
}
