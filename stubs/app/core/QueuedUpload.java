// Stand-in for the analytics SDK's queued upload batch.
package app.core;

/**
 * A batch waiting in the upload queue.
 */
public class QueuedUpload {
    public final long rowId;

    public QueuedUpload(long rowId) {
        this.rowId = rowId;
    }
}
