/*
 * Builds, in code, a vertical pair of text views holding one diagnosis entry: a small title and a
 * larger, selectable value. The setters and getters pass straight to the two views. The getters
 * turn null or empty text into "", so callers always receive a non-null string.
 */
package widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the diagnosis data panel: a title above its value.
 */
public class DiagnosisDataRow extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;

    public DiagnosisDataRow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 4dp is cast to int, not rounded, e.g. 10.5 becomes 10 px at density 2.625. Only the top
        // and bottom get this padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only the value can be selected, so users can copy it while the title stays plain text.
        valueView.setTextIsSelectable(true);
        addView(titleView);
        addView(valueView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        return TextUtils.isEmpty(valueView.getText()) ? "" : valueView.getText().toString();
    }

    /** Colours both the title and the value. */
    public void setTextColor(int color) {
        // Both views get the same colour; each call replaces any colour set before.
        titleView.setTextColor(color);
        valueView.setTextColor(color);
    }
}
