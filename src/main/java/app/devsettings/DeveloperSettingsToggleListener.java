/*
 * Persists developer settings switch changes, with kind choosing which setting a switch controls.
 * Kind 0 stores the cache buster flag and mirrors it into AppContainer's developerMode field. Kind
 * 1 writes its flag to the shared preferences under its own key and shows a toast only when the
 * switch is turned on. Any other kind stores the WebView debugging flag and shows an on or off
 * toast on every change.
 */
package app.devsettings;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.StringRes;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;

import app.container.AppContainer;
import app.prefs.AppPreferences;
import app.datastore.PreferenceKeys;
import rows.CheckboxRow;
import app.widget.ToastMessage;

/**
 * Listeners for the toggles/switches in the DeveloperSettingsActivity.
 * {@see DeveloperSettingsActivity}
 */
public final class DeveloperSettingsToggleListener implements CheckboxRow.OnCheckedChangeListener {

    public final DeveloperSettingsActivity activity;

    /**
     * 0 is the cache buster, 1 the SSL error flag, and any other value WebView debugging.
     */
    public final int kind;

    public DeveloperSettingsToggleListener(DeveloperSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(boolean on) {
        switch (kind) {
            case 0:
                // The data store entry and AppContainer's developerMode field are set to the same
                // value at the same time.
                AppContainer.getInstance().getDataStoreManager().putBoolean(PreferenceKeys.devCacheBusterEnabled, on, this.activity);
                AppContainer.getInstance().developerMode = on;
                break;
            case 1:
                SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
                editor.putBoolean("ignore_ssl_errors_73765894783", on);
                editor.apply();

                // Turning the switch off only stores false and shows nothing.
                if (on) {
                    String toastText = activity.getString(
                            R.string.dev_settings_ssl_checkbox_toast,
                            new Object[0]
                    );
                    Toast.makeText(activity, new ToastMessage(toastText), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                AppContainer.getInstance().getDataStoreManager().putBoolean(PreferenceKeys.webviewDebuggingEnabled, on, activity);
                // The toast text follows the new state: true picks the "on" string and false the
                // "off" string.
                @StringRes final int toastText = on
                        ? R.string.dev_settings_webview_debugging_toast_on
                        : R.string.dev_settings_webview_debugging_toast_off;
                final String text = activity.getString(toastText, new Object[0]);
                Toast.makeText(activity, new ToastMessage(text), Toast.LENGTH_LONG).show();
                break;
        }
    }

}
