// Stand-in for the analytics SDK's upload status parcel.
package app.core;

/**
 * A new status for one stored upload row.
 */
public class UploadStatusUpdate {
    public final int statusCode;
    public final long rowId;
    public final long createdAt;

    public UploadStatusUpdate(int statusCode, long rowId, long createdAt) {
        this.statusCode = statusCode;
        this.rowId = rowId;
        this.createdAt = createdAt;
    }
}
