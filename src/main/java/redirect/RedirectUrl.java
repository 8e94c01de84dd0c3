package redirect;

/**
 * A URL to open plus the query parameters ("name=value") to append to it.
 */
public final class RedirectUrl {
    public final Object url;
    public final Object params;

    public RedirectUrl(String url, String[] params) {
        this.url = url;
        this.params = params;
    }
}
