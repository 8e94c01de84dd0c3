/*
 * Callback that receives a switch's tag key and its new checked state.
 */
package ui.pushsettings;

public interface OnSwitchChangedListener {

	void onSwitchChanged(String pushSettingsTagKey, boolean checked);
}
