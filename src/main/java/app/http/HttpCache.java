/*
 * Points the process-wide platform HTTP response cache at one directory, holding at most 10 × 1024
 * × 1024 = 10,485,760 bytes.
 */
package app.http;

import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

/**
 * An on-disk HTTP response cache in one directory, backed by the platform response cache.
 */
public final class HttpCache {
    /** Largest size the cache may grow to, in bytes. */
    public static final long MAX_SIZE_BYTES = 10L * 1024 * 1024;

    public final File directory;

    public HttpCache(File directory) {
        this.directory = directory;
    }

    /** Installs the platform response cache in this directory unless one is installed already. */
    public void install() throws IOException {
        // The installed cache is shared by the process, so only the first install takes effect;
        // later calls, even for another directory, keep the existing cache.
        if (HttpResponseCache.getInstalled() == null) {
            HttpResponseCache.install(directory, MAX_SIZE_BYTES);
        }
    }
}
