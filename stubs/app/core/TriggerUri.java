// Stand-in for the analytics SDK's trigger URI record.
package app.core;

/**
 * A trigger URI to be registered with the platform's attribution service.
 */
public class TriggerUri {
    public final String uri;

    public TriggerUri(String uri) {
        this.uri = uri;
    }
}
