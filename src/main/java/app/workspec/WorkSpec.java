/*
 * Mutable holder of a worker's input; null means no input was set.
 */
package app.workspec;

import androidx.work.Data;

/** The part of a work request that callers fill before building it: the worker's input. */
public final class WorkSpec {
    public Data input;
}
