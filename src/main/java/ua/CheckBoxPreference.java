package ua;

import android.content.Context;
import android.widget.CheckBox;

import oa.Subscription;

/**
 * A row with a check box for one subscription. Every change of the box, by the user or by
 * setChecked, goes to the listener.
 */
public final class CheckBoxPreference extends PreferenceItem {
    /** Receives the changes of a check box. */
    public interface CheckBoxPreferenceListener {
        void onCheckedChanged(CheckBoxPreference checkBoxPreference, boolean checked);
    }

    private final CheckBox checkBox;

    public CheckBoxPreference(Context context) {
        super(context);
        checkBox = new CheckBox(context);
        addView(checkBox);
        setOnClickListener(view -> checkBox.toggle());
    }

    @Override
    public Subscription getPreference() {
        return (Subscription) preference;
    }

    /** Binds the box to the subscription and reports its changes to the listener. */
    public void bind(Subscription subscription, CheckBoxPreferenceListener listener) {
        preference = subscription;
        checkBox.setOnCheckedChangeListener((button, checked) -> listener.onCheckedChanged(this, checked));
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
