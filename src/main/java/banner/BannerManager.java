package banner;

import java.util.List;
import java.util.UUID;

/**
 * Records the in-app banner that tells the user about playlist changes made in the background
 * (audios added, or the playlist synchronized from another device). The banner is stored and shown
 * by the app's banner screen code (app.banner.BannerManager) the next time a screen shows banners.
 */
public final class BannerManager {
    private BannerManager() {
    }

    /**
     * Stores a banner of the type about the clips. The payload holds the number of audios under
     * the key "count" (fields "#xOx#"-separated, value between two copies of the key): the entries
     * that ended up in the playlist when given, else the clips.
     */
    public static void showBanner(List clips, boolean added, List playlistEntries, String bannerType) {
        int count = playlistEntries != null ? playlistEntries.size() : (clips != null ? clips.size() : 0);
        String payload = "count" + count + "count" + "#xOx#" + "added" + added + "added";
        int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
        BannerNotification banner = new BannerNotification(0, nowSeconds, UUID.randomUUID().toString(), bannerType,
                payload, false);
        app.banner.BannerManager.saveBanner(banner);
    }
}
