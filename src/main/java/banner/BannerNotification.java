/*
 * A subclass that adds no fields, so a banner of this type can go wherever a BannerEntity is
 * expected.
 */
package banner;

/**
 * A stored in-app banner notification (a row of banner_notifications_table); the same data as
 * {@link data.BannerEntity}, which banner code reads it as.
 */
public final class BannerNotification extends data.BannerEntity {

    public BannerNotification(int autoDismissSeconds, int timestampSeconds, String bannerId, String bannerType,
            String textField, boolean autoDismiss) {
        // The arguments pass through to the parent constructor unchanged and in the same order.
        super(autoDismissSeconds, timestampSeconds, bannerId, bannerType, textField, autoDismiss);
    }
}
