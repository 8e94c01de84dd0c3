/*
 * A value type made of a work spec id plus a generation, usable as a map or set key.
 */
package workmodel;

import java.util.Objects;

/** Identifies one run of a work item: its work spec id and the generation of that spec. */
public final class WorkId {
    public final String workSpecId;
    public final int generation;

    public WorkId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WorkId)) {
            return false;
        }
        WorkId id = (WorkId) other;
        // Both the id and the generation must match. A null workSpecId on this instance makes
        // equals throw NullPointerException.
        return workSpecId.equals(id.workSpecId) && generation == id.generation;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same two fields that equals compares, so equal ids hash alike.
        return Objects.hash(workSpecId, generation);
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
    }
}
