/*
 * Callback for a group's switch, given the group and its new state.
 */
package app.settings;

public interface ToggleListener {

    void onToggle(PushSettingsGroup group, boolean enabled);
}
