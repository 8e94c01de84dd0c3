/*
 * Holds a stored banner as final fields, each set once by the constructor. The constructor takes
 * its arguments in a different order from the fields: the two numbers come first and autoDismiss
 * comes last, so positional callers must match that order.
 */
package data;

/**
 * One row of banner_notifications_table: banner id and type, whether and after how many seconds
 * it dismisses itself, its text payload (fields separated by "#xOx#") and when it was received.
 */
public class BannerEntity implements gc.CachedItem {
    public final String bannerId;
    public final String bannerType;
    public final boolean autoDismiss;
    public final int autoDismissSeconds;
    public final String payload;
    public final long timestampSeconds;

    public BannerEntity(int autoDismissSeconds, long timestampSeconds, String bannerId, String bannerType, String payload, boolean autoDismiss) {
        this.autoDismissSeconds = autoDismissSeconds;
        this.timestampSeconds = timestampSeconds;
        this.bannerId = bannerId;
        this.bannerType = bannerType;
        this.payload = payload;
        this.autoDismiss = autoDismiss;
    }
}
