/*
 * Immutable pair of a work spec id and its progress, which l_2 writes as a blob.
 */
package j3;

/**
 * The progress a running unit of background work last reported.
 */
public final class k {
    public final String workSpecId;
    public final b3.i_2 progress;

    public k(String workSpecId, b3.i_2 progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
