/*
 * Immutable pair of a name and the work spec id it is given to.
 */
package j3;

/**
 * A unique name given to a unit of background work.
 */
public final class i_2 {
    public final String name;
    public final String workSpecId;

    public i_2(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
