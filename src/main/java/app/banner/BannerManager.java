/*
 * Static helpers keep one NotificationBanner and one ObjectAnimator per host id and route banner
 * data through the database's banner DAO. showBanner loads a BannerEntity, registers the host's
 * banner on first use and posts a ShowBannerTask to the UI thread. dismissBanner and removeBanner
 * close that banner; removeBanner also cancels its animator and drops both registry entries. Hosts
 * are keyed by BannerListener.getId, so every host passed here must implement BannerListener.
 */
package app.banner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.audio.ActionLambda;
import app.audio.BadgeCollectorBlock;

import kf.CommandPayload;

import app.container.AppContainer;

import banner.BannerDao;
import data.BannerEntity;

import db.FlowUtils;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.database.AppDatabase;

import java.util.HashMap;
import java.util.List;

import lang.StringUtils;

import logging.LogHelper;

import strings.StringSplitter;

import tasks.ShowBannerTask;

import text.TextChecks;

import app.activity.HostScreen;

public abstract class BannerManager {
    public static volatile CommandPayload instance;
    /**
     * Banners by host id; showBanner creates an entry on first use, and within this class only
     * removeBanner removes one.
     */
    public static final HashMap<String, NotificationBanner> banners = new HashMap<>();
    /**
     * Animators by host id; removeBanner cancels and drops the entry.
     */
    public static final HashMap<String, ObjectAnimator> animators = new HashMap<>();

    public static void setupPlaylistLink(NotificationBanner notificationBanner, HostScreen hostScreen) {
        TextView textView = (TextView) notificationBanner.bannerView.findViewById(R.id.link_to_playlist_text);
        if (textView != null) {
            SpannableString spannableString = new SpannableString(hostScreen.getString(R.string.banner_audios_added_to_playlist_description));
            // Spans characters 0 to 17 with flags 33 (SPAN_EXCLUSIVE_EXCLUSIVE), so the
            // description string must be at least 17 characters long or setSpan throws; kind 1
            // makes a click open the playlist.
            spannableString.setSpan(new PlaylistLinkSpan(notificationBanner, hostScreen, 1), 0, 17, 33);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
        }
    }

    public static void removeBanner(BannerListener bannerListener) {
        String id = bannerListener.getId();
        HashMap<String, NotificationBanner> hashMap = banners;
        NotificationBanner notificationBanner = hashMap.get(id);
        if (notificationBanner != null) {
            notificationBanner.dismiss();
        }
        String animatorId = bannerListener.getId();
        if (animators.containsKey(animatorId)) {
            Animator animator = animators.get(animatorId);
            if (animator != null) {
                // Cancelled before removal; an entry whose value is null is still removed.
                animator.cancel();
            }
            animators.remove(animatorId);
        }
        // After this, the next showBanner for the id creates a fresh, unshown NotificationBanner.
        hashMap.remove(bannerListener.getId());
    }

    public static void clearAllBanners() {
        MainApplication mainApplication = MainApplication.instance;
        Context applicationContext = AppContainer.getApplication().getApplicationContext();
        FlowUtils.runQuery(AppDatabase.lock.getInstance(applicationContext).getBannerDao().flow, false, true, new BadgeCollectorBlock(10));
    }

    public static void dismissBanner(BannerListener bannerListener, boolean refresh) {
        NotificationBanner notificationBanner = banners.get(bannerListener.getId());
        if (notificationBanner != null) {
            notificationBanner.dismiss();
        }
        if (refresh) {
            // With refresh set, the host is asked to refresh even if no banner was registered for
            // it.
            bannerListener.handleAction(BannerAction.REFRESH_BANNERS);
        }
    }

    // Payload fields are separated by "#xOx#"; returns the text following the given key.
    public static String parseBannerField(BannerEntity bannerEntity, String key) {
        try {
            // Example: payload "title:Hi#xOx#body:Yo" with key "body:" splits into "title:Hi" and
            // "body:Yo"; the second part contains the key, and splitting it on the key gives ""
            // and "Yo", so "Yo" is returned. The first matching part wins; with no match the
            // result is "".
            for (String part : (List<String>) StringSplitter.split(bannerEntity.payload, new String[]{"#xOx#"})) {
                if (StringSplitter.contains(part, key, false)) {
                    return (String) StringSplitter.split(part, new String[]{key}).get(1);
                }
            }
            return "";
        } catch (Exception e) {
            LogHelper.log("error parsing banner notification text field: ", e.getMessage(), "BannerNotifManager");
            return "";
        }
    }

    public static void saveBanner(BannerEntity bannerEntity) {
        MainApplication mainApplication = MainApplication.instance;
        Context applicationContext = AppContainer.getApplication().getApplicationContext();
        BannerDao bannerDao = AppDatabase.lock.getInstance(applicationContext).getBannerDao();
        FlowUtils.runQuery(bannerDao.flow, false, true, new ActionLambda(6, bannerDao, bannerEntity));
    }

    public static void showBanner(View view, HostScreen hostScreen, AnimationType animationType, boolean force, String bannerId) {
        MainApplication mainApplication = MainApplication.instance;
        Context applicationContext = AppContainer.getApplication().getApplicationContext();
        BannerDao bannerDao = AppDatabase.lock.getInstance(applicationContext).getBannerDao();
        // This query passes true, false and uses its return value as the BannerEntity to show.
        BannerEntity bannerEntity = (BannerEntity) FlowUtils.runQuery(bannerDao.flow, true, false, new BadgeCollectorBlock(11));
        String id = ((BannerListener) hostScreen).getId();
        NotificationBanner notificationBanner;
        try {
            HashMap<String, NotificationBanner> hashMap = banners;
            if (!hashMap.containsKey(id)) {
                hashMap.put(id, new NotificationBanner());
            }
            Object obj = hashMap.get(id);
            // getClass throws NullPointerException on a null entry, which sends it to the logged
            // branch below, and then no banner is shown.
            obj.getClass();
            notificationBanner = (NotificationBanner) obj;
        } catch (NullPointerException e) {
            Log.e("BannerNotifManager", "Unexpected NullpointerException when retrieving banner for Id: " + id + ": " + e.getMessage());
            notificationBanner = null;
        }
        // Shows when the banner is not yet shown, when force is set, or when a non-empty bannerId
        // equals the banner's id; an already shown banner with id "a" is shown again for "a" but
        // not for "b" or "" unless forced.
        if (notificationBanner != null && (!notificationBanner.shown || force || !TextChecks.isEmpty(bannerId) && StringUtils.areEqual(bannerId, notificationBanner.id))) {
            hostScreen.runOnUiThread(new ShowBannerTask(animationType, notificationBanner, hostScreen, bannerEntity, view, 1));
        }
    }
}
