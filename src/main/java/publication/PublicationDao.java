package publication;

import e2.t_2;

/** Data access for publications_table; queries are blocks run on the database {@link #a}. */
public final class PublicationDao {
    public final t_2 a;

    public PublicationDao(t_2 database) {
        this.a = database;
    }
}
