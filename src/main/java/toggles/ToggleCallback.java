package toggles;

import pushviews.OnSwitchChangedListener;

/** A switch listener that stores the new state of a preference toggle. */
public interface ToggleCallback extends OnSwitchChangedListener {
    void onToggleChanged(String preferenceKey, boolean newValue);

    @Override
    default void onPushTagToggled(String pushTagKey, boolean isChecked) {
        onToggleChanged(pushTagKey, isChecked);
    }
}
