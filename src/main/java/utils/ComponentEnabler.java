/*
 * Sets one of the app's manifest components to explicitly enabled or disabled through the
 * PackageManager. A failure is only logged and never thrown, so the caller gets no signal about
 * whether the change took effect.
 */
package utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Enables or disables one of the app's manifest components.
 */
public final class ComponentEnabler {
    private ComponentEnabler() {
    }

    public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
        try {
            int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, componentClass.getName()), state, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Log.d("PackageManagerHelper", componentClass.getName() + " could not be " + (enabled ? "enabled" : "disabled"), e);
        }
    }
}
