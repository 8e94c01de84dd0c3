// Stand-in for the ad SDK's network response built from a cache entry.
package com.google.android.gms.internal.ads;

import java.util.List;

import network.FeedLoadTask;

/**
 * A network response: its body (null when none), whether it was unchanged since the cached copy,
 * and its headers.
 */
public final class CachedResponse {
    public final byte[] data;
    public final boolean notModified;
    public final List<FeedLoadTask> headers;

    public CachedResponse(byte[] data, boolean notModified, List<FeedLoadTask> headers) {
        this.data = data;
        this.notModified = notModified;
        this.headers = headers;
    }
}
