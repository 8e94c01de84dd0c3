package de.tordevo.android.lib.spon.uicomponents.customPreferences;

import android.widget.CompoundButton;

/**
 * Forwards Android check changes to a CustomPreferenceCheckBox.CheckedChangeListener.
 */
public final class CustomPreferenceCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * This field is stored but only preference is read when a change is forwarded.
     */
    final CustomPreferenceCheckBox box;
    final CustomPreferenceCheckBox preference;

    // constructor
    public CustomPreferenceCheckBoxListener(CustomPreferenceCheckBox onView, CustomPreferenceCheckBox toListen) {
        this.box = onView;
        this.preference = toListen;
    }

    /**
     * Called when the checked state of a compound button has changed.
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener set the change is dropped silently; the forwarded source is preference,
        // not buttonView.
        if (null != preference.listener) {
            preference.listener.onCheckBoxCheckedChanged(preference, isChecked);
        }
    }
}
