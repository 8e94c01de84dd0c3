// Stand-in for the analytics SDK's queued server-side tagging row.
package app.core;

/**
 * One stored upload with its row id and creation time.
 */
public class UploadRow {
    public final long rowId;
    public final long createdAt;

    public UploadRow(long rowId, long createdAt) {
        this.rowId = rowId;
        this.createdAt = createdAt;
    }
}
