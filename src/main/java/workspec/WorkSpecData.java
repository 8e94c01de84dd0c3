/*
 * A mutable holder for a worker's input. It is null until a caller sets it, and the builders then
 * skip the input.
 */
package workspec;

import work.InputData;

/** The part of a work request that callers fill before building it: the worker's input. */
public final class WorkSpecData {
    public InputData input;
}
