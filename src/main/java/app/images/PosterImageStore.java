package app.images;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builder of a GET request for an image: the URL and extra headers. The rule-engine code also
 * keeps its interpreter here.
 */
public final class PosterImageStore {
    /** What the store is used for; 3 is an image request. */
    public final int kind;
    public String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** The rule interpreter, for the rule-engine role. */
    public Object interpreter;

    public PosterImageStore(int kind) {
        this.kind = kind;
    }

    /** Sets the URL to request. */
    public PosterImageStore url(String url) {
        this.url = url;
        return this;
    }
}
