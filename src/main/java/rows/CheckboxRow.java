/*
 * Builds a horizontal settings row in code: a vertical title and description pair that takes the
 * free width, followed by a check box. A tap anywhere on the row toggles the box. The box's change
 * callback is the only route to the registered listener, and setChecked mutes it for changes made
 * in code.
 */
package rows;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;

import de.tordevo.android.app.spon.R;

/**
 * A settings row with a title, a description below it and a check box at the end. Tapping the
 * row toggles the box; the listener hears every change made by the user.
 */
public class CheckboxRow extends LinearLayout {

    /** Hears the new state when the box is checked or unchecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private final TextView titleView;
    private final TextView descriptionView;
    private final CheckBox checkBox;
    private OnCheckedChangeListener listener;

    public CheckboxRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels and rounded, applied on all four sides; for example, at
        // density 2.0 it gives 32 px.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(MaterialColors.getColor(context, R.attr.colorDarkOnNeutralText, ""));
        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descriptionView.setTextColor(MaterialColors.getColor(context, R.attr.colorLeastBrightText, ""));
        texts.addView(titleView);
        texts.addView(descriptionView);
        // Zero width with weight 1 lets the text column take all the width the check box leaves,
        // so the box stays at the end even with long titles.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        checkBox = new CheckBox(context);
        addView(checkBox);
        // toggle() changes the box's own state, so a row tap reaches the listener just as a tap on
        // the box does.
        setOnClickListener(view -> checkBox.toggle());
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getDescription() {
        return descriptionView.getText();
    }

    public void setDescription(CharSequence description) {
        descriptionView.setText(description);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        // The box's callback reads the field when it fires, so clearing it here swallows the
        // synchronous change event; the listener is restored right after.
        OnCheckedChangeListener listener = this.listener;
        this.listener = null;
        checkBox.setChecked(checked);
        this.listener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        // Until this is called the box has no callback and no change is reported. Passing null
        // leaves a callback that checks the field and does nothing.
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (this.listener != null) {
                this.listener.onCheckedChanged(isChecked);
            }
        });
    }
}
