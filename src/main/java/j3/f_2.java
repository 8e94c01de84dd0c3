/*
 * Immutable record tying a work spec id and generation to an int system id; g_2 writes it, and
 * SystemIdInfo reuses it.
 */
package j3;

/**
 * The system job id assigned to one generation of a unit of background work.
 */
public class f_2 {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public f_2(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
