/*
 * Single-method callback that receives the new on or off state.
 */
package settings;

/**
 * Told when a toggle is switched on or off.
 */
public interface ToggleListener {
    void setEnabledState(boolean enabled);
}
