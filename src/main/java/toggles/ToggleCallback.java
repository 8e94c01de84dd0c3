/*
 * Adapts the push settings switch callback to a preference-toggle callback.
 */
package toggles;

import ui.pushsettings.OnSwitchChangedListener;

/** A switch listener that stores the new state of a preference toggle. */
public interface ToggleCallback extends OnSwitchChangedListener {
    void onToggleChanged(String preferenceKey, boolean newValue);

    @Override
    default void onSwitchChanged(String pushTagKey, boolean isChecked) {
        // Forwards the push tag key unchanged as the preference key, so implementers write only
        // onToggleChanged.
        onToggleChanged(pushTagKey, isChecked);
    }
}
