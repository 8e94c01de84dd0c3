/*
 * Builds and posts a system notification from a PushPayload. showNotification checks the url with
 * Repository.check and falls back to the home url when needed, then picks a channel from the
 * subscription. It downloads the large and small images under a shared time budget and adds
 * bookmark and share actions. buildContentIntent makes each PendingIntent that opens
 * MainContentActivity, and every PendingIntent gets a random request code. Sound and vibration are
 * set only below API 26, and nothing is posted when notifications are disabled.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import app.audio.playlist.AudioPlaylistSuspend;
import utils.ConnectivityUtils;
import app.container.AppContainer;
import app.prefs.AppPreferences;
import app.data.Repository;
import util.StringUtils;
import app.common.WidgetViewUtils;
import app.ui.NavigationTarget;
import app.ui.UrlHelper;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import i0.s_2;
import i0.u_2;

import ig.g_2;
import ig.n_2;

import java.util.List;
import java.util.NoSuchElementException;

import kf.f_2;

import kg.w_2;

import zf.j_2;

public abstract class PushNotifier {

    /**
     * Returns a PendingIntent that opens MainContentActivity on the url with a sara_ref parameter:
     * the eil value for sp_eilmeldung, the standard value otherwise. newBookmarks is attached only
     * when it is non-empty, and notificationId only when setBookmark is true, so the bookmark
     * intent differs from the content intent by that extra.
     */
    public static PendingIntent buildContentIntent(final String url, final PushPayload payload, final String newBookmarks, final boolean setBookmark, final int notificationId) {
        String[] params = {"sp_eilmeldung".equals(payload.subscription) ? "sara_ref=re-in-app-pu-eil" : "sara_ref=re-in-app-pu-standard"};
        MainApplication companion = MainApplication.instance;
        MainApplication application = AppContainer.getApplication();
        Intent intent = new Intent(application, MainContentActivity.class);
        // These are FLAG_ACTIVITY_SINGLE_TOP, CLEAR_TOP and NEW_TASK: they reuse a running
        // MainContentActivity, clear the activities above it, and allow the start from a
        // non-activity context.
        intent.addFlags(536870912);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        intent.putExtra(AppContainer.getApplication().getUrlExtraKey(), WidgetViewUtils.appendQueryParams(url, params));

        if (newBookmarks != null && newBookmarks.length() != 0) {
            intent.putExtra(AppContainer.getApplication().getPushDeepLinkExtraKey(), newBookmarks);
        }

        if (setBookmark) {
            intent.putExtra(AppContainer.getApplication().getNotificationIdExtraKey(), notificationId);
        }

        // Random request code in [1, Integer.MAX_VALUE]
        fg.c_2 range = new fg.c_2(1, Integer.MAX_VALUE, 1);
        dg.a_2 random = dg.d_2.y;
        int requestCode;
        try {
            // A fresh request code on each call keeps the PendingIntents distinct, so
            // FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier notification's intent.
            // An IllegalArgumentException from the draw is rethrown as NoSuchElementException.
            requestCode = com.bumptech.glide.d_2.i(range);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }

        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, passed through
        // ConnectivityUtils.pendingIntentFlags before use.
        PendingIntent activity = PendingIntent.getActivity(AppContainer.getApplication().getApplicationContext(), requestCode, intent, ConnectivityUtils.pendingIntentFlags(134217728));
        return activity;
    }

    /**
     * Posts one notification for the payload; newBookmarks is passed on into both the content
     * intent and the bookmark intent.
     */
    public static void showNotification(final PushPayload payload, final String newBookmarks) {
        MainApplication companion = MainApplication.instance;
        Object service = AppContainer.getApplication().getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) service;
        Context context = AppContainer.getApplication().getApplicationContext();
        String title = payload.title;
        String description = payload.description;
        w_2.v(new AudioPlaylistSuspend(2, null, 13));
        String url = payload.url;
        // Field y of the result says whether the url is denied, and z is a replacement url that is
        // used only in the denied case.
        f_2 checkResult = Repository.check(url, (List) AppContainer.getApplication().startupTasks.items);
        boolean urlDenied = (Boolean) checkResult.y;
        String urlToOpen = (String) checkResult.z;
        if (!urlDenied) {
            urlToOpen = url;
        }

        // A denied url is reported by passing its first 100 characters and a new exception to
        // d9.c_2.a(); a url of 250 characters is cut to 100, and a null or empty one is passed
        // unchanged.
        if (urlDenied) {
            Log.e("FCM_LOGGING", "Denied deep link url in push payload");
            d9.c_2 crashlytics = d9.c_2.a();
            String shortUrl;
            if (!StringUtils.isEmpty(url)) {
                int length = url.length();
                shortUrl = url.substring(0, length > 100 ? 100 : length);
            } else {
                shortUrl = url;
            }
            crashlytics.b("E/deep link url: " + shortUrl);
            d9.c_2.a().c(new Exception("Denied deep link url in push payload."));
        }

        // A null, empty or MISCELLANEOUS target, including a bad replacement from a denied url, is
        // reported with a truncated title and url and then replaced by the home url plus
        // ?from=404.
        if (urlToOpen == null || urlToOpen.length() == 0 || UrlHelper.classifyUrl(urlToOpen, false) == NavigationTarget.MISCELLANEOUS) {
            Log.e("FCM_LOGGING", "Url or fallback url is null, empty or of MISCELLANEOUS content type in push payload; defaulting to \"404-Homepage\"");
            d9.c_2 crashlytics = d9.c_2.a();
            String shortTitle = payload.title;
            if (!StringUtils.isEmpty(shortTitle)) {
                int length = shortTitle.length();
                shortTitle = shortTitle.substring(0, length > 100 ? 100 : length);
            }
            crashlytics.b("E/push payload title: " + shortTitle);
            d9.c_2 urlCrashlytics = d9.c_2.a();
            String shortUrl = url;
            if (!StringUtils.isEmpty(shortUrl)) {
                int length = shortUrl.length();
                shortUrl = shortUrl.substring(0, length > 100 ? 100 : length);
            }
            urlCrashlytics.b("E/push payload url: " + shortUrl);
            d9.c_2.a().c(new Exception("Inappropriate url in push payload."));
            urlToOpen = UrlHelper.getHomeUrl().concat("?from=404");
        }

        long now = System.currentTimeMillis();
        // The id is the low 32 bits of the millisecond clock, so it can be negative. The bookmark
        // intent and notify use the same id, and a later notification with the same id replaces
        // this one.
        int notificationId = (int) now;
        // This content intent carries no notification id, because setBookmark is false.
        PendingIntent contentIntent = buildContentIntent(urlToOpen, payload, newBookmarks, false, notificationId);

        // Pick the notification channel from the subscription key
        String subscription = payload.subscription;
        // Exact keys are checked first, and sp_lage and sp_dailypush share the briefings channel.
        // The prefixes are then tested in order with n_2.e0. A null subscription, or one that
        // matches nothing, keeps this misc channel.
        String channelId = "063_CHANNEL_ID_MISC_SPON";
        if (subscription != null) {
            if (subscription.equals("sp_eilmeldung")) {
                channelId = "003_CHANNEL_ID_BREAKING_NEWS_SPON";
            } else if (subscription.equals("sp_importantpush")) {
                channelId = "012_CHANNEL_ID_IMPORTANT_SPON";
            } else if (subscription.equals("sp_recommendation")) {
                channelId = "020_CHANNEL_ID_RECOMMENDATIONS";
            } else if (!subscription.equals("sp_lage") && !subscription.equals("sp_dailypush")) {
                if (subscription.equals("sp_marketing")) {
                    channelId = "030_CHANNEL_ID_MARKETING";
                } else if (n_2.e0(subscription, "sp_spiegel_", false)) {
                    channelId = "033_CHANNEL_ID_DIGITAL_ISSUE";
                } else if (n_2.e0(subscription, "sp_ressortpush_", false)) {
                    channelId = "035_CHANNEL_ID_RUBRICS";
                } else if (n_2.e0(subscription, "sp_podcast_", false)) {
                    channelId = "036_CHANNEL_ID_EDITORIAL_PODCASTS";
                } else if (n_2.e0(subscription, "sp_magletter_", false)) {
                    channelId = "037_CHANNEL_ID_EXTRA_ISSUES";
                } else if (n_2.e0(subscription, "sp_abo_", false)) {
                    channelId = "038_CHANNEL_ID_ADVANTAGES";
                } else if (n_2.e0(subscription, "sp_fussball-", false) || n_2.e0(subscription, "te", false) || n_2.e0(subscription, "ma", false)) {
                    channelId = "043_CHANNEL_ID_FOOTBALL";
                }
            } else {
                channelId = "025_CHANNEL_ID_BRIEFINGS";
            }
        }

        u_2 builder = new u_2(context, channelId);
        String smallImageUrl = payload.smallImageUrl;
        long largeImageTimeout;
        // The large image gets 4800 when a small image url is set and j_2.a finds it different
        // from the large one; otherwise it gets 9600.
        if (smallImageUrl != null && smallImageUrl.length() != 0 && !j_2.a(payload.smallImageUrl, payload.largeImageUrl)) {
            largeImageTimeout = 4800L;
        } else {
            largeImageTimeout = 9600L;
        }

        f_2 largeImageResult = app.util.StringUtils.downloadBitmap(payload.largeImageUrl, largeImageTimeout);
        Bitmap largeImage = (Bitmap) largeImageResult.y;
        // Whatever is left of the first 4800 of the budget, clamped at zero, is added to the small
        // image's 4800. If the large result's second value is 1800, the small image gets 3000 +
        // 4800 = 7800; at 6000 or more it gets 4800.
        long unusedTime = Math.max(0L, 4800L - ((Number) largeImageResult.z).longValue());
        Bitmap smallImage = (Bitmap) app.util.StringUtils.downloadBitmap(payload.smallImageUrl, unusedTime + 4800L).y;
        // A failed small image download falls back to the bundled push_icon_large bitmap, so
        // smallImage is never null from here on.
        if (smallImage == null) {
            smallImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.push_icon_large);
        }

        // This value is read only below API 24.
        boolean notificationsEnabled = true;
        // With a large image the s_2 style takes the image icon, the title and the description;
        // without one, the t_2 style takes only the description. Apart from the style, both
        // branches make the same builder assignments.
        if (largeImage != null) {
            builder.g = contentIntent;
            builder.s.icon = R.drawable.push_icon;
            builder.o = context.getColor(R.color.app_color_primary);
            builder.e(smallImage);
            s_2 style = new s_2();
            IconCompat icon = IconCompat.createWithBitmap(largeImage);
            style.e = icon;
            style.c = u_2.c(title);
            style.d = u_2.c(description);
            style.a = true;
            style.f = null;
            style.g = true;
            builder.f(style);
            builder.s.when = now;
            builder.d(16, true);
            builder.s.tickerText = u_2.c(description);
            builder.e = u_2.c(title);
            builder.f = u_2.c(description);
        } else {
            builder.g = contentIntent;
            builder.s.icon = R.drawable.push_icon;
            builder.o = context.getColor(R.color.app_color_primary);
            builder.e(smallImage);
            i0.t_2 style = new i0.t_2();
            style.e = u_2.c(description);
            builder.f(style);
            builder.s.when = now;
            builder.d(16, true);
            builder.s.tickerText = u_2.c(description);
            builder.e = u_2.c(title);
            builder.f = u_2.c(description);
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 26 sound and vibration go on the notification itself, and only when
        // payload.sound is false; from API 26 on, the channel owns these settings.
        if (sdkVersion < 26 && !payload.sound) {
            if (AppPreferences.getPreferences().getBoolean("c2dm_sound", true)) {
                // c2dm_sound defaults to true. The uri points at a resource id in the app package
                // and is played on the default stream with sonification content type and
                // notification usage.
                Uri soundUri = Uri.parse("android.resource://" + AppContainer.getApplication().getPackageName() + "/2131820544");
                Notification notification = builder.s;
                notification.sound = soundUri;
                notification.audioStreamType = -1;
                notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
            }

            // c2dm_vibrate also defaults to true.
            if (AppPreferences.getPreferences().getBoolean("c2dm_vibrate", true)) {
                long[] pattern = NotificationDefaults.vibrationPattern;
                builder.s.vibrate = pattern;
            }
        }

        String bookmarkSubscription = payload.subscription;
        // The bookmark action is skipped for a null subscription and for any that n_2.e0 matches
        // against sp_spiegel_ or sp_abo_; its intent carries notificationId.
        if (bookmarkSubscription != null && !n_2.e0(bookmarkSubscription, "sp_spiegel_", false) && !n_2.e0(bookmarkSubscription, "sp_abo_", false)) {
            PendingIntent bookmarkIntent = buildContentIntent(urlToOpen, payload, newBookmarks, true, notificationId);
            builder.a(R.drawable.icon_bookmark_framed, AppContainer.getApplication().getText(R.string.app_bar_action_bookmark), bookmarkIntent);
        }

        // The share action needs a non-empty target and draws its own random request code, the
        // same way buildContentIntent does.
        if (!StringUtils.isEmpty(urlToOpen)) {
            // Random request code in [1, Integer.MAX_VALUE]
            fg.c_2 range = new fg.c_2(1, Integer.MAX_VALUE, 1);
            dg.a_2 random = dg.d_2.y;
            int requestCode;
            try {
                requestCode = com.bumptech.glide.d_2.i(range);
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }

            String shareTitle = payload.title;
            // The separator before sara_ref is & when g_2.g0 finds ? in the url, and ? otherwise;
            // a url without ? ends in ?sara_ref=re-so-app-sh.
            String shareUrl = urlToOpen.concat(g_2.g0(urlToOpen, "?", false) ? "&sara_ref=re-so-app-sh" : "?sara_ref=re-so-app-sh");
            String chooserTitle = AppContainer.getApplication().getString(R.string.share_intent_article_title);
            // A null title becomes an empty subject.
            String subject = shareTitle == null ? "" : shareTitle;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
            shareIntent.putExtra("android.intent.extra.TEXT", shareUrl);
            // The PendingIntent launches the chooser, so the user picks the share target each
            // time.
            PendingIntent sharePendingIntent = PendingIntent.getActivity(context, requestCode, Intent.createChooser(shareIntent, chooserTitle), ConnectivityUtils.pendingIntentFlags(134217728));
            builder.a(R.drawable.icon_share, AppContainer.getApplication().getText(R.string.app_bar_action_share), sharePendingIntent);
        }

        // Below API 24 areNotificationsEnabled does not exist, so the notification is always
        // posted there; from API 24 on, it is dropped when the user has turned notifications off.
        if (sdkVersion >= 24 ? notificationManager.areNotificationsEnabled() : notificationsEnabled) {
            Notification notification = builder.b();
            notificationManager.notify(notificationId, notification);
        }
    }

}
