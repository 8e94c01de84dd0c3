/*
 * Builds a Cache-Control value once in the constructor through OkHttp's builder and keeps only the
 * resulting CacheControl, which toString renders.
 */
package ch;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

/**
 * Cache-Control directives; toString gives the header value. OkHttp's CacheControl builds it.
 * Second values of -1 leave a directive out.
 */
public class h_2 {
    private final CacheControl cacheControl;

    public h_2(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate,
               boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
               boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue) {
        // Directives come out in OkHttp's fixed order, not the order in which they are added here.
        CacheControl.Builder builder = new CacheControl.Builder();
        if (noCache) {
            builder.noCache();
        }
        if (noStore) {
            builder.noStore();
        }
        // -1 means absent; OkHttp rejects other negative second counts with
        // IllegalArgumentException.
        if (maxAgeSeconds != -1) {
            builder.maxAge(maxAgeSeconds, TimeUnit.SECONDS);
        }
        if (maxStaleSeconds != -1) {
            builder.maxStale(maxStaleSeconds, TimeUnit.SECONDS);
        }
        if (minFreshSeconds != -1) {
            builder.minFresh(minFreshSeconds, TimeUnit.SECONDS);
        }
        if (onlyIfCached) {
            builder.onlyIfCached();
        }
        if (noTransform) {
            builder.noTransform();
        }
        if (immutable) {
            builder.immutable();
        }
        this.cacheControl = builder.build();
    }

    @Override
    public String toString() {
        // OkHttp joins the directives with commas, so noCache with maxAgeSeconds 60 renders as
        // "no-cache, max-age=60".
        return cacheControl.toString();
    }
}
