/*
 * Immutable pair of work ids; the constructor stores them as given, with no check that they
 * differ.
 */
package j3;

/**
 * A dependency between two units of background work: workSpecId runs after prerequisiteId.
 */
public final class a_2 {
    public final String workSpecId;
    public final String prerequisiteId;

    public a_2(String workSpecId, String prerequisiteId) {
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
