/*
 * An immutable pair of a work spec id and a generation. It has no equals, so two instances compare
 * by identity.
 */
package workmodel;

/**
 * Identifies one run of a unit of work that has just ended: its id and generation.
 */
public final class ExecutionState {
    public final String workSpecId;
    public final int generation;

    public ExecutionState(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
