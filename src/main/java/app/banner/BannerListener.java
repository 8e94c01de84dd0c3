/*
 * Callbacks a banner host implements: show and dismiss banners, open links, record a star rating,
 * report its id and handle banner actions.
 */
package app.banner;

public interface BannerListener {
    void showBanner(AnimationType animationType, boolean force, String bannerId);

    void openLink(String linkText, String linkUrl);

    void setStarRating(int rating);

    void dismiss();

    String getId();

    void handleAction(BannerAction bannerAction);

    void onDismissed();

    void onShown();
}
