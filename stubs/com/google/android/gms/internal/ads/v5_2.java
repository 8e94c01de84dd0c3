// Stand-in for the crash-reporting SDK's feature switches.
package com.google.android.gms.internal.ads;

/**
 * Which crash-reporting features are on.
 */
public final class v5_2 {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public v5_2(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
