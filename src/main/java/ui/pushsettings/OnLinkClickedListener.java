package ui.pushsettings;

/**
 * The screen that a {@link PushSettingsLinkView} opens its group in; the link's click listener
 * (com.google.android.material.datepicker.l_2, kind 2) does the navigation.
 */
public interface OnLinkClickedListener {
}
