/*
 * Immutable description of a download: a URL and a User-Agent, stored in Object-typed fields.
 */
package p5;

/** A file to download: its URL {@link #z} and an optional User-Agent value {@link #A} to send. */
public final class l_2 {
    public final Object z;
    public final Object A;

    public l_2(String url, String userAgent) {
        this.z = url;
        this.A = userAgent;
    }
}
