/*
 * Shows the Google Play services problem dialog and handles its positive button. showErrorDialog
 * builds the alert, with texts and buttons that depend on whether the error code calls for an
 * update. It routes the positive button through PlayServicesDialogClickListener into
 * handleDialogClick. handleDialogClick first notifies the caller's listener. Then, only for update
 * errors, it opens the Play services store page, preferring the com.android.vending app and
 * otherwise using a web deep link.
 */
package app.push2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertDialogParams;
import app.settings.CheckBoxClickListener;
import app.settings.DialogClickListener;
import app.text.SpannableBuilder;
import app.ui.AppHelpers;
import app.util.ListUtils;
import checks.StringUtils;

import de.tordevo.android.app.spon.R;

import java.util.Iterator;
import java.util.List;

public abstract class PlayServicesDialogs {
    public static void handleDialogClick(DialogInterface.OnClickListener onClickListener, boolean z, Activity activity, DialogInterface dialogInterface) {
        List list;
        // getClass is a null check: a null dialog throws NullPointerException before the listener
        // or market code runs.
        dialogInterface.getClass();
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, -1);
        }
        if (z) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getString(R.string.google_play_services_bundle_id)));
            // The three flags are FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and
            // FLAG_ACTIVITY_CLEAR_TOP; they apply only to this market intent, not to the browser
            // fallback.
            intent.addFlags(268435456);
            intent.addFlags(2097152);
            intent.addFlags(67108864);
            PackageManager packageManager = activity.getPackageManager();
            // API 33 and later need the ResolveInfoFlags overload, where 65536 is
            // MATCH_DEFAULT_ONLY. The older call passes 0, so it also lists activities without the
            // default category.
            if (Build.VERSION.SDK_INT >= 33) {
                try {
                    list = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(65536L));
                    list.getClass();
                } catch (UnsupportedOperationException unused) {
                    Log.e("PlayServicesErrorDialog", "Exception when trying to retrieve installed market-scheme apps; continuing with empty list");
                    list = ListUtils.EMPTY_LIST;
                }
            } else {
                list = packageManager.queryIntentActivities(intent, 0);
                list.getClass();
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ResolveInfo next = (ResolveInfo) it.next();
                // The first resolved activity from com.android.vending becomes the explicit
                // component and is started. The method returns there, so the fallback runs only
                // when no entry matched, including when the list is empty.
                if (StringUtils.isEqual(next.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                    ActivityInfo activityInfo = next.activityInfo;
                    intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                    activity.startActivity(intent);
                    return;
                }
            }
            // Kein Play Store installiert: Deeplink im Browser öffnen
            Uri parse = Uri.parse(SpannableBuilder.join(activity.getString(R.string.google_play_deeplink_prefix), activity.getString(R.string.google_play_services_bundle_id)));
            // This intent has neither flags nor a component, so the system resolves the link to
            // any matching handler.
            activity.startActivity(new Intent("android.intent.action.VIEW", parse));
        }
    }

    /**
     * Error codes 1 and 2 also turn on the positive click's open-market flag and add an ignore
     * button. Any other code, for example 9, shows error texts with an OK button whose click only
     * notifies listener.
     */
    public static void showErrorDialog(
    Activity activity, int errorCode, DialogInterface.OnClickListener listener, boolean showOptOut) {

        // Wenn die Activity beendet wird, nichts tun
        if (activity.isFinishing()) return;

        // Prüfen, ob der Nutzer aktualisieren soll (Fehlercode 1 oder 2)
        boolean isUpdate = (errorCode == 1 || errorCode == 2);

        // Titel je nach Typ wählen
        int titleRes = isUpdate
                ? R.string.push_play_service_alert_title_update
                : R.string.push_play_service_alert_title_error;
        String title = activity.getString(titleRes);
        // Null checks only: a null string here throws NullPointerException.
        title.getClass();

        // Beschreibung je nach Typ wählen
        int messageRes = isUpdate
                ? R.string.push_play_service_alert_update
                : R.string.push_play_service_alert_error;
        String message = activity.getString(messageRes);
        message.getClass();

        // Button-Text je nach Typ wählen
        int buttonRes = isUpdate
                ? R.string.push_play_service_alert_button_update
                : R.string.push_play_service_alert_button_ok;

        // AlertDialog bauen
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // Title and message are written straight into the builder's params object after a cast,
        // and cancelable is set to false there too.
        AlertDialogParams params = (AlertDialogParams) builder.params;
        params.title = title;
        params.message = message;
        params.cancelable = false;

        // Positiver Button (Update / OK)
        builder.setPositiveButton(buttonRes,
                new PlayServicesDialogClickListener(listener, isUpdate, activity));

        // Optional: Checkbox zum Abschalten dieses Hinweises anzeigen
        if (showOptOut) {
            View checkboxView = View.inflate(activity, R.layout.alert_checkbox, null);
            CheckBox checkBox = (CheckBox) checkboxView.findViewById(R.id.custom_alert_checkbox);
            checkBox.setOnClickListener(new CheckBoxClickListener(checkBox, 1));
            checkBox.setText(
                    activity.getString(R.string.google_play_error_dialog_opt_out_description));
            builder.setView(checkboxView);
        }

        // Bei Update-Fehler zusätzlich einen Button "Ignorieren" anbieten
        if (isUpdate) {
            // The neutral button takes the caller's listener unwrapped, so clicking it never
            // reaches handleDialogClick and never opens the market.
            builder.setNeutralButton(R.string.push_play_service_alert_button_ignore, listener);
        }

        // Dialog erstellen und anzeigen
        AppHelpers.styleAlertDialog(builder.create());
    }
}
