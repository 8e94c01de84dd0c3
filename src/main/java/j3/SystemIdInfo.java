/*
 * Adds no data or behavior to f_2; the three values go straight to its constructor.
 */
package j3;

/**
 * A SystemIdInfo row as read back from the background work database (same data as {@link f_2}).
 */
public final class SystemIdInfo extends f_2 {

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        super(workSpecId, generation, systemId);
    }
}
