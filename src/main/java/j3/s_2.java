/*
 * Holds one work tag row: the tag text and the id of the work spec it labels, both fixed at
 * construction.
 */
package j3;

/**
 * A tag of a unit of background work.
 */
public final class s_2 {
    public final String tag;
    public final String workSpecId;

    public s_2(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
