// Stand-in for the data-transport runtime's backend destination.
package destination;

import encoding.Encoding;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A backend that events are sent to: its endpoint and API key, either of which may be null.
 * encodings lists the payload encodings every destination accepts.
 */
public class Destination {
    public static final Set<Encoding> encodings = new HashSet<>(Arrays.asList(new Encoding("proto"), new Encoding("json")));

    public final String endpoint;
    public final String apiKey;

    public Destination(String endpoint, String apiKey) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
    }
}
