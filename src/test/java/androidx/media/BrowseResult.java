/*
 * Sits in androidx.media because the constructor of Result and its onResultSent are
 * package-private there; the sent items are captured for assertions.
 */
package androidx.media;

/** A media browser's pending answer, as the framework hands it to onLoadChildren; keeps what was sent. */
public final class BrowseResult<T> extends MediaBrowserServiceCompat.Result<T> {
    public volatile T items;
    public volatile boolean sent;

    public BrowseResult() {
        super("test");
    }

    @Override
    void onResultSent(T result) {
        items = result;
        sent = true;
    }
}
