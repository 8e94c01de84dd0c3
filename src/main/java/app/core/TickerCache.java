/*
 * The given SystemTicker is the cache's only state and is kept in a final field that subclasses
 * can read.
 */
package app.core;

import ticker.SystemTicker;

/**
 * Cache whose entries age by the given ticker.
 */
public class TickerCache {
    public final SystemTicker ticker;

    public TickerCache(SystemTicker ticker) {
        this.ticker = ticker;
    }
}
