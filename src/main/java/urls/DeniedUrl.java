package urls;

/**
 * A URL the app refuses to open in its own views (a row of denied_urls_table), with the URL to
 * open instead, if any.
 */
public final class DeniedUrl {
    public final long id;
    public final String url;
    public final String urlType;
    /** The URL opened instead, or null. */
    public final String fallbackUrl;

    public DeniedUrl(long id, String url, String urlType, String fallbackUrl) {
        this.id = id;
        this.url = url;
        this.urlType = urlType;
        this.fallbackUrl = fallbackUrl;
    }
}
