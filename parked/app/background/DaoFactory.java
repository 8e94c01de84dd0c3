package app.background;

import androidx.work.impl.WorkDatabase_Impl;

import dao.DependencyDao;
import dao.PreferenceDao;
import dao.SystemIdInfoDao;
import dao.WorkNameDao;
import dao.WorkProgressDao;
import dao.WorkSpecDao;
import dao.WorkTagDao;
import functions.Function0;

/**
 * Creates one DAO for the given database on each call. Kinds 0 to 5 pick a specific DAO.
 */
public final class DaoFactory implements Function0 {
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
                return new WorkSpecDao(database);
            case 1:
                return new DependencyDao(database);
            case 2:
                return new WorkTagDao(database);
            case 3:
                return new SystemIdInfoDao(database);
            case 4:
                return new WorkNameDao(database);
            case 5:
                return new WorkProgressDao(database);
            // Every kind outside 0 to 5, including negative values, gives PreferenceDao.
            default:
                return new PreferenceDao(database);
        }
    }
}
