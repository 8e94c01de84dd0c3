// Stand-in for the analytics SDK's upload queue table.
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Queued uploads by row id, each with its app id and failure count, kept in memory.
 */
public class UploadDatabase {
    private final Map<Long, String> appIdByRow = new HashMap<>();
    private final Map<Long, Integer> failuresByRow = new HashMap<>();

    public synchronized void addUpload(long rowId, String appId) {
        appIdByRow.put(rowId, appId);
    }

    public synchronized void deleteUpload(long rowId) {
        appIdByRow.remove(rowId);
        failuresByRow.remove(rowId);
    }

    public synchronized boolean hasPendingUploads(String appId) {
        return appIdByRow.containsValue(appId);
    }

    /**
     * Counts one more failed attempt for the row.
     */
    public synchronized void markFailed(long rowId) {
        Integer failures = failuresByRow.get(rowId);
        failuresByRow.put(rowId, failures == null ? 1 : failures + 1);
    }
}
