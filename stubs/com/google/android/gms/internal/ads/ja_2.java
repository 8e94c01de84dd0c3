// Stand-in for the ad SDK's HTTP cache entry.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/**
 * A cached HTTP response: body (a), ETag (b), server date (c), last-modified time (d), hard
 * expiry (e), soft expiry (f), headers by name (g) and all headers in order (h). Times are in
 * milliseconds; kind tells the entry's use.
 */
public final class ja_2 {
    public final int kind;
    public byte[] a;
    public String b;
    public long c;
    public long d;
    public long e;
    public long f;
    public Map g;
    public List h;

    public ja_2(int kind) {
        this.kind = kind;
    }
}
