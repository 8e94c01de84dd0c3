/*
 * Holds a DataStore together with a per-thread marker; each thread sees only the value that it set
 * itself in b.
 */
package r9;

import androidx.datastore.core.DataStore;

/**
 * Preference storage on a data store ({@link #c}); {@link #b} marks, per thread, that an edit is
 * running, so that a nested edit can be refused.
 */
public final class f_2 {
    public final ThreadLocal<Object> b = new ThreadLocal<>();
    public final DataStore c;

    public f_2(DataStore dataStore) {
        this.c = dataStore;
    }
}
