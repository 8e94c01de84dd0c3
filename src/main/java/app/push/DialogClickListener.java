/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 cancels the clicked
 * dialog and then passes the activity to d_2.k. Any other kind builds a non-cancelable follow-up
 * alert for step three of the premium account linking, with an HTML-formatted message and one
 * positive button with no listener, and hands it to AppHelpers.styleAlertDialog.
 */
package app.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spanned;

import app.dialogs.AlertDialogParams;

import app.dialogs.AlertDialogBuilder;

import app.ui.AppHelpers;

import app.html.HtmlUtils;

import com.bumptech.glide.d_2;

import de.tordevo.android.app.spon.R;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final Activity activity;
    /**
     * 0 selects the cancel path; every other value shows the follow-up alert.
     */
    public final int kind;

    public DialogClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                //noinspection ConstantConditions
                dialog.getClass();
                dialog.cancel();
                // The dialog is cancelled before d_2.k receives the activity.
                d_2.k(activity);
                break;
            default:
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                String title = activity.getString(R.string.premium_link_account_dialog_negative_step03_title);
                //noinspection ConstantConditions
                title.getClass();
                // The message resource is parsed as HTML, so its markup becomes styled Spanned
                // text rather than literal tags.
                Spanned message = HtmlUtils.fromHtml(
                        activity.getString(R.string.premium_link_account_dialog_negative_step03_message));
                //noinspection ConstantConditions
                message.getClass();
                AlertDialogParams alertDialogParams = (AlertDialogParams) builder.params;
                alertDialogParams.title = title;
                alertDialogParams.message = message;
                alertDialogParams.cancelable = false;
                builder.setPositiveButton(R.string.premium_link_account_dialog_negative_step03_positive_button_text, null);
                AppHelpers.styleAlertDialog(builder.create());
                break;
        }
    }
}
