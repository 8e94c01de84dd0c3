package app.invalidation;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Settings for building a Room database, handed to Room's database builder by build. A null name
 * gives an in-memory database. enableFlagB turns on destructive fallback when no migration path
 * exists, enableFlagC lets that fallback drop all tables, and enableFlagA also allows it on
 * downgrades.
 */
public class Migration {
    public final Context context;
    public final Class<? extends RoomDatabase> databaseClass;
    public final String name;
    public boolean allowMainThread;
    public SupportSQLiteOpenHelper.Factory openHelperFactory;
    public Executor queryExecutor;
    /** Database callbacks; entries that are RoomDatabase.Callback are registered. */
    public final List<Object> callbacks = new ArrayList<>();
    public boolean enableFlagA;
    public boolean enableFlagB;
    public boolean enableFlagC;
    private final List<androidx.room.migration.Migration> migrations = new ArrayList<>();

    public Migration(Context context, Class<? extends RoomDatabase> databaseClass, String name) {
        this.context = context;
        this.databaseClass = databaseClass;
        this.name = name;
    }

    public Migration addMigrations(androidx.room.migration.Migration... added) {
        for (androidx.room.migration.Migration migration : added) {
            migrations.add(migration);
        }
        return this;
    }

    public RoomDatabase build() {
        RoomDatabase.Builder<? extends RoomDatabase> builder = name == null
                ? Room.inMemoryDatabaseBuilder(context, databaseClass)
                : Room.databaseBuilder(context, databaseClass, name);
        if (allowMainThread) {
            builder.allowMainThreadQueries();
        }
        if (openHelperFactory != null) {
            builder.openHelperFactory(openHelperFactory);
        }
        if (queryExecutor != null) {
            builder.setQueryExecutor(queryExecutor);
        }
        for (Object callback : callbacks) {
            if (callback instanceof RoomDatabase.Callback) {
                builder.addCallback((RoomDatabase.Callback) callback);
            }
        }
        builder.addMigrations(migrations.toArray(new androidx.room.migration.Migration[0]));
        if (enableFlagB) {
            builder.fallbackToDestructiveMigration(enableFlagC);
        }
        if (enableFlagA) {
            builder.fallbackToDestructiveMigrationOnDowngrade(enableFlagC);
        }
        return builder.build();
    }
}
