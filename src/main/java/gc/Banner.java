/*
 * A concrete banner entity that adds nothing to BannerEntity. Its constructor passes every
 * argument up unchanged and in the same order.
 */
package gc;

import data.BannerEntity;

/** A notification banner to save for showing (a {@link BannerEntity}), built with an int timestamp. */
public final class Banner extends BannerEntity {

    public Banner(int autoDismissSeconds, int timestampSeconds, String bannerId, String bannerType, String payload,
            boolean autoDismiss) {
        super(autoDismissSeconds, timestampSeconds, bannerId, bannerType, payload, autoDismiss);
    }
}
