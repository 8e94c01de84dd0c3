// Stand-in for the crash-reporting SDK's session settings.
package com.google.android.gms.internal.ads;

/**
 * Session limits: how many custom exception events and complete sessions are kept.
 */
public final class u9_2 {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public u9_2(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
