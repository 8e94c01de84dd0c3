/*
 * One click listener serves four unrelated buttons: kind picks the handler, and subject and host
 * are cast to the types that handler needs. Kind 0 dismisses a notification banner and asks its
 * host to refresh banners. Kind 1 dismisses a bottom toolbar's pending popup and opens the toolbar
 * overflow menu. Kind 2, and any higher value, copies a token or a text view's contents to the
 * clipboard from the developer settings screen and confirms with a short toast. The casts happen
 * inside onClick, so a mismatched subject or host fails only when clicked.
 */
package app.banner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;

import tooltips.ConfigurationListener;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment;

import java.util.Arrays;

import lang.StringUtils;

import app.widget.ToastMessage;

import text.TextChecks;

import app.activity.HostScreen;

import android.widget.TextView;

public final class BannerClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers below runs.
    public final int kind;
    /**
     * Object acted on; its runtime type must match what the chosen kind casts it to.
     */
    public final Object subject;
    /**
     * Screen or view that receives the result; it is cast per kind, like subject.
     */
    public final KeyEvent.Callback host;

    public BannerClickListener(Object subject, KeyEvent.Callback host, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NotificationBanner notificationBanner = (NotificationBanner) this.subject;
                BannerListener bannerListener = (BannerListener) this.host;
                notificationBanner.dismiss();
                bannerListener.handleAction(BannerAction.REFRESH_BANNERS);
                return;
            case 1:
                BottomToolBarFragment bottomToolBarFragment = (BottomToolBarFragment) this.subject;
                MaterialToolbar materialToolbar = (MaterialToolbar) this.host;
                // Any pending popup is closed before the overflow menu opens; a null one is
                // skipped.
                ConfigurationListener configurationListener = bottomToolBarFragment.pendingJob;
                if (configurationListener != null) {
                    configurationListener.dismiss();
                }
                materialToolbar.showOverflowMenu();
                return;
            case 2:
                String token = (String) this.subject;
                Context activity = (DeveloperSettingsActivity) this.host;
                int flag = DeveloperSettingsActivity.DEFAULT_FLAG;
                // An empty token copies nothing and shows no toast.
                if (!TextChecks.isEmpty(token)) {
                    Object systemService = activity.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name) + " FCM-Token", token));
                    Object[] formatArgs = Arrays.copyOf(new Object[0], 0);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, new ToastMessage(activity.getString(R.string.dev_settings_fcm_token_clipboard, Arrays.copyOf(formatArgs, formatArgs.length))), 0).show();
                    return;
                }
                return;
            default:
                TextView textSource = (TextView) this.subject;
                Context activity2 = (DeveloperSettingsActivity) this.host;
                int flag2 = DeveloperSettingsActivity.DEFAULT_FLAG;
                String text = textSource.getText().toString();
                // The literal placeholder "<leer>" is never copied; any other text is, including
                // an empty one.
                if (!StringUtils.areEqual(text, "<leer>")) {
                    Object systemService2 = activity2.getSystemService("clipboard");
                    ((ClipboardManager) systemService2).setPrimaryClip(ClipData.newPlainText(activity2.getString(R.string.app_name) + " FIAM-ID", text));
                    Object[] formatArgs2 = Arrays.copyOf(new Object[0], 0);
                    Toast.makeText(activity2, new ToastMessage(activity2.getString(R.string.dev_settings_fiam_id_clipboard, Arrays.copyOf(formatArgs2, formatArgs2.length))), 0).show();
                    return;
                }
                return;
        }
    }

    /**
     * Shortcut for kind 0; bannerListener must also be a HostScreen, or the cast here throws
     * ClassCastException.
     */
    public BannerClickListener(NotificationBanner notificationBanner, BannerListener bannerListener) {
        this.kind = 0;
        this.subject = notificationBanner;
        this.host = (HostScreen) bannerListener;
    }
}
