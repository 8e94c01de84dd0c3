/*
 * Builds a new Room DAO implementation bound to the given WorkDatabase_Impl each time invoke runs,
 * choosing the DAO type by the kind passed to the constructor. Kinds 0 to 5 each map to one DAO,
 * and any other value yields PreferenceDao_Impl.
 */
package app.background;

import androidx.work.impl.WorkDatabase_Impl;

import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkNameDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.model.WorkTagDao_Impl;
import functions.Function0;

public final class DaoFactory implements Function0 {
    /**
     * Values outside 0 to 5, including negatives, fall to the default branch.
     */
    public final int kind;
    public final WorkDatabase_Impl database;

    public DaoFactory(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new WorkSpecDao_Impl(database);
            case 1:
                return new DependencyDao_Impl(database);
            case 2:
                return new WorkTagDao_Impl(database);
            case 3:
                return new SystemIdInfoDao_Impl(database);
            case 4:
                return new WorkNameDao_Impl(database);
            case 5:
                return new WorkProgressDao_Impl(database);
            default:
                // Every call returns a fresh instance. Nothing is cached here.
                return new PreferenceDao_Impl(database);
        }
    }
}
