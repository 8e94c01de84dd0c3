package ua;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import oa.SubscriptionGroup;

/**
 * A row with a switch: a group's master switch (bound to the group) or a switch stored under its
 * own key. Every change of the switch, by the user or by setChecked, goes to the listener.
 */
public final class SwitchPreference extends PreferenceItem {
    /** Receives the changes of a switch. */
    public interface SwitchPreferenceListener {
        void onSwitchChanged(SwitchPreference switchPreference, boolean checked);
    }

    private final SwitchCompat switchButton;
    private boolean masterSwitch;
    private String key;

    public SwitchPreference(Context context) {
        super(context);
        switchButton = new SwitchCompat(context);
        addView(switchButton);
        setOnClickListener(view -> switchButton.toggle());
    }

    @Override
    public SubscriptionGroup getPreference() {
        return (SubscriptionGroup) preference;
    }

    /** Binds the switch to the group and reports its changes to the listener. */
    public void bind(SubscriptionGroup group, SwitchPreferenceListener listener) {
        preference = group;
        setOnChangeListener(listener);
    }

    public void setOnChangeListener(SwitchPreferenceListener listener) {
        switchButton.setOnCheckedChangeListener((button, checked) -> listener.onSwitchChanged(this, checked));
    }

    public boolean isMasterSwitch() {
        return masterSwitch;
    }

    public void setMasterSwitch(boolean masterSwitch) {
        this.masterSwitch = masterSwitch;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }
}
