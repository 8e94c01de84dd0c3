/*
 * Actions a banner passes to its host via BannerListener.handleAction.
 */
package app.banner;

public enum BannerAction {
    REFRESH_BANNERS,
    NAVIGATE_TO_OFFLINE_LIBRARY,
    OPEN_PLAYLIST
}
