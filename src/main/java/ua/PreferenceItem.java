package ua;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oa.SubscriptionNode;

/**
 * One row of the older push settings screens: a title, an optional description and, at its end,
 * the control that subclasses add. A row can be greyed out (disable) and enabled again.
 */
public abstract class PreferenceItem extends LinearLayout {
    public final TextView titleView;
    public final TextView descriptionView;
    /** The subscription or group the row stands for; null for rows of no node. */
    protected SubscriptionNode preference;

    PreferenceItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        texts.addView(titleView);
        texts.addView(descriptionView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        descriptionView.setVisibility(View.GONE);
    }

    public SubscriptionNode getPreference() {
        return preference;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Sets the description; an empty one hides its line. */
    public void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void enable() {
        setEnabledState(true);
    }

    public void disable() {
        setEnabledState(false);
    }

    private void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
        setAlpha(enabled ? 1f : 0.4f);
    }
}
