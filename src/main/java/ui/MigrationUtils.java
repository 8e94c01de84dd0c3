package ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * State of the one-time data migrations that run when the application starts after an install or
 * upgrade. The application fills it in: the previously stored version name, and whether the user
 * comes from the earlier app generation.
 */
public final class MigrationUtils {
    /** The single instance, created on first use. */
    public static final kotlin.Lazy lazyInstance = kotlin.LazyKt.lazy(MigrationUtils::new);

    /** Version name stored by the previous run, "" on a fresh install. */
    public String lastVersionName = "";
    /** Preference keys that an upgrade removes; none at present. */
    public final ArrayList migrationData = new ArrayList();
    /**
     * Maps the old numeric widget feed indices ("0", "1", ...) to the feed names stored since;
     * indices without an entry are dropped by the widget migration.
     */
    public final LinkedHashMap indexToName = new LinkedHashMap();
    /** True when this run migrates data of the earlier app generation. */
    public boolean migratingToNextGen;
}
