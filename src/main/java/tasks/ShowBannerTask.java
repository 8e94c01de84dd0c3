/*
 * Builds one notification banner from a stored entity and shows it through the shared
 * NotificationBanner object, which carries the popup, view, anchor and state between this task and
 * BannerRunnable. run returns early when there is no entity or usable anchor. Otherwise it
 * dismisses whatever the banner holds, inflates a fresh view, picks the text by banner type and
 * fills the banner's fields. Only then does it hand the banner to BannerRunnable and mark it
 * shown.
 */
package tasks;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.activity.HostScreen;
import app.banner.AnimationType;
import app.banner.BannerClickListener;
import app.banner.BannerListener;
import app.banner.BannerManager;
import app.banner.BannerRunnable;
import app.banner.NotificationBanner;
import app.banner.TextLinkSpan;
import data.BannerEntity;
import de.tordevo.android.app.spon.R;

/**
 * Shows a stored banner as a popup below the given view (BannerRunnable), on the UI thread, with
 * its type's text: added audios get the playlist link (BannerManager.setupPlaylistLink), a failed
 * publication download the link that starts it again with the payload's download and meta URLs
 * (TextLinkSpan). A tap dismisses it and has the host refresh its banners, which deletes the shown
 * one and shows the next (BannerClickListener). Without a stored banner nothing is shown.
 */
public final class ShowBannerTask implements Runnable {
    /**
     * Whether the popup uses the toast animation or appears with none.
     */
    public final AnimationType animationType;
    /**
     * Shared banner state that this task overwrites: the same object is dismissed first and then
     * refilled.
     */
    public final NotificationBanner banner;
    /**
     * Supplies strings, the inflater and the finishing state. It is also cast to BannerListener
     * for taps, so it must implement that interface.
     */
    public final HostScreen host;
    /**
     * Stored banner row; null means there is nothing to show and run returns at once.
     */
    public final BannerEntity entity;
    /**
     * View the popup is placed against; it must be attached to a window when run executes.
     */
    public final View anchor;
    public final int kind;

    public ShowBannerTask(AnimationType animationType, NotificationBanner banner, HostScreen host, BannerEntity entity, View anchor, int kind) {
        this.animationType = animationType;
        this.banner = banner;
        this.host = host;
        this.entity = entity;
        this.anchor = anchor;
        this.kind = kind;
    }

    /**
     * Maps a stored banner type to its string resource. Unknown types get the synchronized text,
     * so "type_other" gives banner_playlist_synchronized. A null type throws NullPointerException
     * in the string switch.
     */
    private static int textOf(String bannerType) {
        switch (bannerType) {
            case "type_download_ongoing":
                return R.string.banner_download_ongoing;
            case "type_download_successful":
                return R.string.banner_download_successful;
            case "type_download_failed":
                return R.string.banner_download_failed;
            case "type_audios_download_failed":
                return R.string.banner_audios_download_failed;
            case "type_audio_entries_added":
                return R.string.banner_audios_added_to_playlist;
            case "type_playlist_synchronized":
            default:
                return R.string.banner_playlist_synchronized;
        }
    }

    @Override
    public void run() {
        // A popup needs the window token of an attached anchor, and a finishing host should not
        // open windows, so each of these cases skips the banner silently.
        if (entity == null || host.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // Clears any banner still on screen before its fields are replaced, so this object holds
        // at most one popup.
        banner.dismiss();
        // Inflated without a parent, so the layout root's own size parameters are ignored; the
        // PopupWindow below sets the width and height instead.
        View bannerView = host.getLayoutInflater().inflate(R.layout.banner_notification, null);
        TextView textView = bannerView.findViewById(R.id.banner_text);
        CharSequence text = host.getString(textOf(entity.bannerType));
        // Only failed publication downloads get the extra retry link.
        if ("type_download_failed".equals(entity.bannerType)) {
            SpannableString retry = new SpannableString(host.getString(R.string.banner_download_failed_retry));
            // The span covers the whole retry text, so tapping any of it starts the retry with the
            // two fields parsed from the entity.
            retry.setSpan(new TextLinkSpan(banner, host, BannerManager.parseBannerField(entity, "downloadUrl="),
                    BannerManager.parseBannerField(entity, "metaUrl=")), 0, retry.length(), 33);
            // Joins the base text, a space and the linked retry text, keeping the span.
            text = TextUtils.concat(text, " ", retry);
            // Without a link movement method the TextView would not pass taps on to the span.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        bannerView.setOnClickListener(new BannerClickListener(banner, (BannerListener) host));
        // Full width, as tall as its content.
        PopupWindow popupWindow = new PopupWindow(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The chosen style is stored on the banner as well as set on this popup.
        if (animationType == AnimationType.DEFAULT_ANIMATION) {
            banner.animationStyle = android.R.style.Animation_Toast;
            popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        } else {
            // Style 0 turns the popup's animations off.
            banner.animationStyle = null;
            popupWindow.setAnimationStyle(0);
        }
        banner.id = entity.bannerId;
        banner.bannerView = bannerView;
        // Audio-added banners make the playlist link row visible and wire it up.
        if ("type_audio_entries_added".equals(entity.bannerType)) {
            bannerView.findViewById(R.id.link_to_playlist_text).setVisibility(View.VISIBLE);
            BannerManager.setupPlaylistLink(banner, host);
        }
        banner.popupWindow = popupWindow;
        banner.anchorView = anchor;
        banner.anchored = true;
        // Called directly rather than posted, so the popup is handled within this run call.
        new BannerRunnable(banner, 0).run();
        // shown is set only after BannerRunnable has returned.
        banner.shown = true;
    }
}
