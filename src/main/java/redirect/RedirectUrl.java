/*
 * url is fixed at construction; params is mutable and stays null until it is set.
 */
package redirect;

/**
 * A URL to open plus the query parameters ("name=value") to append to it; the params are set
 * after the URL.
 */
public final class RedirectUrl {
    public final Object url;
    public Object params;

    public RedirectUrl(String url) {
        this.url = url;
    }
}
