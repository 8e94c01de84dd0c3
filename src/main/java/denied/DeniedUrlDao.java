package denied;

import e2.t_2;

/** Data access for denied_urls_table; queries are blocks run on the database {@link #a}. */
public final class DeniedUrlDao {
    public final t_2 a;

    public DeniedUrlDao(t_2 database) {
        this.a = database;
    }
}
