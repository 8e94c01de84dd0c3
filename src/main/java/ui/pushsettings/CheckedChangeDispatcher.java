/*
 * Forwards a compound button's checked-state change to a listener held by the target view,
 * choosing how by kind. Kind 0 treats the target as a PushSettingsSwitchView and hands its tag key
 * and the new state to the listener behind its weak reference. Kind 1 treats the target as a
 * ToggleView and calls its toggleListener with the new state.
 */
package ui.pushsettings;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import toggle.OnToggleListener;
import toggle.ToggleView;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final View target;

    public CheckedChangeDispatcher(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchView, boolean checked) {
        // The cast in each case must match kind, because a target of another type throws
        // ClassCastException on the first change.
        switch (this.kind) {
            default: {
                Chip chip = (Chip) this.target;
                // The library's Chip keeps this listener private and calls it itself.
                CompoundButton.OnCheckedChangeListener listener = null;
                if (listener != null) {
                    listener.onCheckedChanged(switchView, checked);
                }
                break;
            }
            case 1: {
                ToggleView chip2 = (ToggleView) this.target;
                OnToggleListener listener2 = chip2.toggleListener;
                if (listener2 != null) {
                    listener2.onToggle(checked);
                }
                break;
            }
            case 0: {
                PushSettingsSwitchView view = (PushSettingsSwitchView) this.target;
                // Both null checks are needed: the reference field is public and may be unset, and
                // get() returns null once the listener has been garbage collected.
                if (view.switchListener != null) {
                    OnSwitchChangedListener listener3 = (OnSwitchChangedListener) view.switchListener.get();
                    if (listener3 != null) {
                        listener3.onSwitchChanged(view.pushSettingsTagKey, checked);
                    }
                }
                break;
            }
        }
    }
}
