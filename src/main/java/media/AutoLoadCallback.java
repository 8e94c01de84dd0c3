package media;

/**
 * State of a media browser service implementation: the service, its internal implementation and
 * the extras bundles waiting for the session binder.
 */
public class AutoLoadCallback {
    /** The service, a browser.BrowserService. */
    public Object service;
    /** The implementation, a browser.BrowserServiceImpl. */
    public Object serviceImpl;
    /** Extras bundles (ArrayList of Bundle) that still need the session binder. */
    public Object pendingExtras = new java.util.ArrayList<android.os.Bundle>();
}
