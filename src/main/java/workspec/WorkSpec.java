package workspec;

import androidx.work.Data;

/** The settings of a work request being built; only its input data is set by the callers. */
public final class WorkSpec {
    /** The worker's input data; empty unless set. */
    public Data input = Data.EMPTY;
}
