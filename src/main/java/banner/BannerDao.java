package banner;

import e2.t_2;

/**
 * Data access for banner_notifications_table. The queries themselves are blocks run on
 * {@link #flow} (the database; {@link #db} is the same object).
 */
public final class BannerDao {
    public final t_2 flow;
    public final t_2 db;

    public BannerDao(t_2 database) {
        this.flow = database;
        this.db = database;
    }
}
