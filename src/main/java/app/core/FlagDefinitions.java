/*
 * all is the same list object as FlagRegistry.ENTRIES, so reading it loads FlagRegistry and shares
 * its list.
 */
package app.core;

import java.util.List;

/**
 * The remote flag definitions; all is the same list as {@link FlagRegistry#ENTRIES}.
 */
public final class FlagDefinitions {
    public static final List all = FlagRegistry.ENTRIES;

    private FlagDefinitions() {
    }
}
