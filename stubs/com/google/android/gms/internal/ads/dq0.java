// Stand-in for the ads SDK's database open configuration.
package com.google.android.gms.internal.ads;

/**
 * How to open one database: context (B), file name (C, null for in memory), open callback (D),
 * whether to use the no-backup directory (z) and whether data may be lost on recovery (A).
 */
public final class dq0 {
    public final Object B;
    public final Object C;
    public final Object D;
    public final boolean z;
    public final boolean A;

    public dq0(Object context, Object name, Object callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.B = context;
        this.C = name;
        this.D = callback;
        this.z = useNoBackupDirectory;
        this.A = allowDataLossOnRecovery;
    }
}
