/*
 * Builds a non-cancelable alert for a failed billing operation and is meant to run on the UI
 * thread through Activity.runOnUiThread. The title and the description each come from an explicit
 * string resource when its id is positive. Otherwise a switch on the response code picks one of
 * the billing error strings. A derived description has its newlines turned into <br> tags. The
 * response code is then appended in bold, the text goes through HtmlHelper.fromHtml, and the
 * created dialog is handed to AppHelpers.styleAlertDialog.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;

import de.tordevo.android.app.spon.R;
import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertDialogParams;
import app.ui.AppHelpers;
import ob.HtmlHelper;

import java.util.regex.Pattern;

public final class BillingErrorDialogTask implements Runnable {
    public final Activity activity;
    /**
     * A positive id overrides the title derived from responseCode; the default path in
     * BillingErrorHelper passes -1 here.
     */
    public final int titleResId;
    public final int responseCode;
    /**
     * Zero or negative means the description is derived from responseCode, like the title.
     */
    public final int descriptionResId;

    public BillingErrorDialogTask(Activity activity, int titleResId, int responseCode, int descriptionResId) {
        this.activity = activity;
        this.titleResId = titleResId;
        this.responseCode = responseCode;
        this.descriptionResId = descriptionResId;
    }

    @Override
    public final void run() {
        int stringResId;
        Context context = this.activity;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        int titleResId = this.titleResId;
        int responseCode = this.responseCode;
        // Only ids above zero count as explicit, so both 0 and -1 fall through to the
        // response-code switch.
        if (titleResId > 0) {
            stringResId = titleResId;
        } else {
            // Codes -3, -1, 2 and 3 share the connection title; -2, 4, 7 and 8 each get their own;
            // 0, 1, 5, 6 and any unlisted code get the general title. For example, code 4 yields
            // billing_item_unavailable_error_title.
            switch (responseCode) {
                case -3:
                    stringResId = R.string.billing_connection_error_title;
                    break;
                case -2:
                    stringResId = R.string.billing_not_supported_error_title;
                    break;
                case -1:
                    stringResId = R.string.billing_connection_error_title;
                    break;
                case 0:
                case 1:
                default:
                    stringResId = R.string.billing_general_error_title;
                    break;
                case 2:
                    stringResId = R.string.billing_connection_error_title;
                    break;
                case 3:
                    stringResId = R.string.billing_connection_error_title;
                    break;
                case 4:
                    stringResId = R.string.billing_item_unavailable_error_title;
                    break;
                case 5:
                    stringResId = R.string.billing_general_error_title;
                    break;
                case 6:
                    stringResId = R.string.billing_general_error_title;
                    break;
                case 7:
                    stringResId = R.string.billing_item_already_owned_error_title;
                    break;
                case 8:
                    stringResId = R.string.billing_item_not_owned_error_title;
                    break;
            }
        }
        String title = context.getString(stringResId);
        // Throws NullPointerException here if getString returned null, before any dialog is built.
        title.getClass();
        int description = this.descriptionResId;
        String text;
        // An explicit description is used as is, without the newline conversion applied to the
        // derived text below.
        if (description > 0) {
            text = context.getString(description);
        } else {
            // The grouping matches the title switch case by case, so a derived title and a derived
            // description always come from the same group.
            switch (responseCode) {
                case -3:
                    stringResId = R.string.billing_connection_error_description;
                    break;
                case -2:
                    stringResId = R.string.billing_not_supported_error_description;
                    break;
                case -1:
                    stringResId = R.string.billing_connection_error_description;
                    break;
                case 0:
                case 1:
                default:
                    stringResId = R.string.billing_general_error_description;
                    break;
                case 2:
                    stringResId = R.string.billing_connection_error_description;
                    break;
                case 3:
                    stringResId = R.string.billing_connection_error_description;
                    break;
                case 4:
                    stringResId = R.string.billing_item_unavailable_error_description;
                    break;
                case 5:
                    stringResId = R.string.billing_general_error_description;
                    break;
                case 6:
                    stringResId = R.string.billing_general_error_description;
                    break;
                case 7:
                    stringResId = R.string.billing_item_already_owned_error_description;
                    break;
                case 8:
                    stringResId = R.string.billing_item_not_owned_error_description;
                    break;
            }
            String description2 = context.getString(stringResId);
            if (description2 == null) {
                throw new NullPointerException();
            }
            // The text is later parsed together with <br> and <b> tags, so each plain "\n" is
            // rewritten as <br> to keep the line breaks in the HTML.
            Pattern pattern = Pattern.compile("\n");
            if (pattern == null) {
                throw new NullPointerException();
            }
            text = pattern.matcher(description2).replaceAll("<br>");
        }
        text.getClass();
        // Two line breaks and a bold code line follow the description; for code 7 the message ends
        // with "Fehlercode: 7" in bold.
        Spanned spanned = HtmlHelper.fromHtml(text + "<br><br><b>Fehlercode: " + responseCode + "</b>");
        spanned.getClass();
        // The builder's params object is cast and written directly to set the title, the message
        // and cancelable.
        AlertDialogParams alertDialogParams = (AlertDialogParams) builder.params;
        alertDialogParams.title = title;
        alertDialogParams.message = spanned;
        // Set to false, whereas OfferTokenErrorDialogTask sets the same flag to true.
        alertDialogParams.cancelable = false;
        // The button gets a null listener, so it carries no action of its own beyond the builder's
        // default handling.
        builder.setPositiveButton(context.getString(R.string.billing_error_dialog_button_positive), null);
        // The dialog is created and passed to AppHelpers.styleAlertDialog; this method does
        // nothing else with it.
        AppHelpers.styleAlertDialog(builder.create());
    }
}
