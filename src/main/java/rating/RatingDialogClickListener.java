/*
 * Dialog button handler whose kind chooses one of three ACTION_VIEW intents, each started from the
 * main content activity: the store page, a feedback mail or a premium account mail.
 */
package rating;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.container.AppContainer;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import app.text.SpannableBuilder;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    // 0: open store page, 1: rating feedback mail, otherwise: premium account mail.
    public final int kind;
    /**
     * Activity that resolves the strings and starts the intents.
     */
    public final MainContentActivity activity;

    public RatingDialogClickListener(MainContentActivity mainContentActivity, int kind) {
        this.kind = kind;
        this.activity = mainContentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainContentActivity mainContentActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The store URL is the deeplink prefix resource joined with the bundle id
                // resource.
                String url = SpannableBuilder.join(mainContentActivity.getString(R.string.google_play_deeplink_prefix), mainContentActivity.getString(R.string.google_play_bundle_id));
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                mainContentActivity.startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                MainApplication mainApplication = MainApplication.instance;
                // The address resource is followed directly by "&subject=" and the subject encoded
                // with Uri.encode, so spaces and reserved characters survive in the URI; these
                // strings come from the application, not the activity.
                intent2.setData(Uri.parse(AppContainer.getApplication().getString(R.string.app_rating_mailto_uri_address) + "&subject=" + Uri.encode(AppContainer.getApplication().getString(R.string.app_rating_mailto_subject))));
                // No activity is started if this one is already finishing.
                if (mainContentActivity.isFinishing()) {
                    return;
                }
                mainContentActivity.startActivity(intent2);
                return;
            default:
                Intent intent3 = new Intent("android.intent.action.VIEW");
                StringBuilder sb = new StringBuilder();
                sb.append(mainContentActivity.getString(R.string.mailto_uri_address));
                sb.append("&subject=");
                sb.append(Uri.encode(mainContentActivity.getString(R.string.premium_link_account_customer_mail_subject)));
                sb.append("&body=");
                // The body resource is formatted with "..." as its argument and then encoded like
                // the subject.
                sb.append(Uri.encode(mainContentActivity.getString(R.string.premium_link_account_customer_mail_body, "...")));
                intent3.setData(Uri.parse(sb.toString()));
                mainContentActivity.startActivity(intent3);
                return;
        }
    }
}
