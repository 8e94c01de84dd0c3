/*
 * Deferred UI action that carries a target and an int, dispatched on kind. Kind 0 scrolls a push
 * settings screen to value, kind 1 hands the side sheet's view and value to the behavior when that
 * view exists, kind 2 sets value on a ValueTarget, and any other kind shows a long toast using
 * value as the version code.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.sidesheet.SideSheetBehavior;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

import java.util.Arrays;

import app.widget.ToastMessage;

import widgets.ValueTarget;

public final class UiRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int value;

    public UiRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PushSettingsActivity activity = (PushSettingsActivity) target;
                int defaultValue = PushSettingsActivity.DEFAULT_VALUE;
                // x stays 0; value is the vertical pixel offset from the top.
                activity.getScrollView().scrollTo(0, value);
                break;

            case 1:
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                // get() may return null, and a null result skips the call.
                View sheet = (View) behavior.p.get();
                if (sheet != null)
                    behavior.z(sheet, value, false);
                break;

            case 2:
                ValueTarget valueTarget = (ValueTarget) target;
                int position = value;
                valueTarget.setValue(position);
                break;

            default:
                DeveloperSettingsActivity developerActivity = (DeveloperSettingsActivity) target;
                int versionCode = value;
                int defaultFlag = DeveloperSettingsActivity.DEFAULT_FLAG;
                Context context = developerActivity;
                // The version code goes through two Arrays.copyOf calls but reaches getString
                // unchanged as its only format argument.
                Object[] formatArgs = Arrays.copyOf(new Object[]{versionCode}, 1);
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, new ToastMessage(context.getString(R.string.dev_settings_version_code_reset_toast, Arrays.copyOf(formatArgs, formatArgs.length))), 1).show();
        }
    }       
}
