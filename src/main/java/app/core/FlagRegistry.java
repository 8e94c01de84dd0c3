/*
 * Holds the one shared list of flag holders. Collections.synchronizedList makes single calls
 * thread-safe, but iterating the list still needs a lock on the list itself.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The remote flags the app reads. Reading ENTRIES (or registered, the same list) before a flag
 * makes sure this class, and with it the flag set, is loaded first.
 */
public final class FlagRegistry {
    /** Every registered flag holder. */
    public static final List ENTRIES = Collections.synchronizedList(new java.util.ArrayList());
    /** Same list as ENTRIES. */
    public static final List registered = ENTRIES;

    private FlagRegistry() {
    }
}
