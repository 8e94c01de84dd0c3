/*
 * Immutable holder of a cached response's body bytes and headers; the array, list and map are
 * stored as given, not copied, so later changes to them show through.
 */
package requests;

import java.util.List;
import java.util.Map;
import network.FeedLoadTask;

/**
 * A cached response of an earlier load: its body and its headers, either as an ordered list
 * ({@link #headerList}, may be null) or as a map.
 */
public final class CacheEntry {
    public final byte[] data;
    public final List<FeedLoadTask> headerList;
    public final Map<String, String> headerMap;

    public CacheEntry(byte[] data, List<FeedLoadTask> headerList, Map<String, String> headerMap) {
        this.data = data;
        this.headerList = headerList;
        this.headerMap = headerMap;
    }
}
