// Stand-in for the analytics SDK's upload scheduler.
package app.core;

/**
 * Drives the upload queue: one upload at a time, the next one started when the last is done.
 */
public class UploadManager {
    public final UploadDatabase database;
    public final NetworkState networkState;
    public boolean uploading;
    private final ServiceClient scheduler = new ServiceClient();
    private final Logger logger = new Logger();
    private boolean started;

    public UploadManager(UploadDatabase database, NetworkState networkState) {
        this.database = database;
        this.networkState = networkState;
    }

    /**
     * Fails when a component was used before it was registered.
     */
    public static void checkRegistered(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public ServiceClient getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }

    public void start() {
        started = true;
    }

    public void checkStarted() {
        if (!started) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    /**
     * Marks the next batch of the app as in flight.
     */
    public void uploadNext(String appId) {
        uploading = true;
    }

    public void scheduleNext() {
        uploading = false;
    }

    public void finishUpload() {
        uploading = false;
    }
}
