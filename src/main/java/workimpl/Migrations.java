/*
 * Exposes WorkManager's Room migrations that need no Context as constants for building the work
 * database, with the letters A to J in version order. Steps absent from this list, such as 2 to 3
 * or 9 to 10, are not provided here.
 */
package workimpl;

import androidx.room.migration.Migration;
import androidx.work.impl.Migration_11_12;
import androidx.work.impl.Migration_12_13;
import androidx.work.impl.Migration_15_16;
import androidx.work.impl.Migration_16_17;
import androidx.work.impl.Migration_1_2;
import androidx.work.impl.Migration_3_4;
import androidx.work.impl.Migration_4_5;
import androidx.work.impl.Migration_6_7;
import androidx.work.impl.Migration_7_8;
import androidx.work.impl.Migration_8_9;

/**
 * The WorkManager database migrations that need no context, in version order; WorkManager's own
 * migration objects do the work.
 */
public final class Migrations {
    /**
     * Each constant is the library's shared INSTANCE. A is 1 to 2, B is 3 to 4, C is 4 to 5, D is
     * 6 to 7 and E is 7 to 8.
     */
    public static final Migration MIGRATION_A = Migration_1_2.INSTANCE;
    public static final Migration MIGRATION_B = Migration_3_4.INSTANCE;
    public static final Migration MIGRATION_C = Migration_4_5.INSTANCE;
    public static final Migration MIGRATION_D = Migration_6_7.INSTANCE;
    public static final Migration MIGRATION_E = Migration_7_8.INSTANCE;
    public static final Migration MIGRATION_F = Migration_8_9.INSTANCE;
    public static final Migration MIGRATION_G = Migration_11_12.INSTANCE;
    public static final Migration MIGRATION_H = Migration_12_13.INSTANCE;
    public static final Migration MIGRATION_I = Migration_15_16.INSTANCE;
    public static final Migration MIGRATION_J = Migration_16_17.INSTANCE;

    private Migrations() {
    }
}
