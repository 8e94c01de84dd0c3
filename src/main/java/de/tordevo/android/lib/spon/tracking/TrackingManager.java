package de.tordevo.android.lib.spon.tracking;

/** The app's tracking switch; one per process. */
public class TrackingManager {
    private static TrackingManager instance;
    public boolean enabled = true;

    public static synchronized TrackingManager getInstance() {
        if (instance == null) instance = new TrackingManager();
        return instance;
    }
}
