/*
 * Static helpers around Room and WorkManager, plus one shared URL slot; the class is never
 * instantiated.
 */
package flow;

import android.content.Context;
import androidx.room.RoomDatabase;
import androidx.work.Data;
import app.invalidation.Migration;

/**
 * Helpers shared by the work database code (Room's database builder, WorkManager's Data
 * serialization) and the last URL a link opener handled.
 */
public final class FlowUtils {
    /** The URL the external link opener handled last; "" when none. */
    public static String currentUrl;

    private FlowUtils() {
    }

    /** Room.databaseBuilder: a builder for the named database file of the given class. */
    public static Migration databaseBuilder(Context context, Class<? extends RoomDatabase> databaseClass, String name) {
        // isBlank also rejects names made only of whitespace, such as "  ", before any builder is
        // made.
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        return new Migration(context, databaseClass, name);
    }

    /** Checks that the data fits WorkManager's size limit; throws IllegalStateException if not. */
    public static void validate(Data data) {
        // Serializes only as a check; the bytes produced are discarded.
        Data.toByteArrayInternalV1(data);
    }

    /** Rebuilds Data from the bytes stored in the work database. */
    public static Data deserializeData(byte[] bytes) {
        // Reverses the serialization above for data read back from the work database.
        return Data.fromByteArray(bytes);
    }
}
