/*
 * Pairs the time of a first call, in milliseconds, with a mutable count that starts at 1. Both
 * fields drive equals, hashCode and toString.
 */
package app.auto;

public final class ApiRequestCounter {

    public final long firstCallTimestampMs;

    /**
     * This field is not final but is part of equals and hashCode, so changing it while the object
     * is a HashSet element or HashMap key leaves the object under a stale hash.
     */
    public int counter;

    public ApiRequestCounter(long firstCallTimestampMs) {
        this.firstCallTimestampMs = firstCallTimestampMs;
        counter = 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ApiRequestCounter)) {
            return false;
        } else {
            ApiRequestCounter otherCounter = (ApiRequestCounter) other;
            if (this.firstCallTimestampMs != otherCounter.firstCallTimestampMs) {
                return false;
            } else {
                return this.counter == otherCounter.counter;
            }
        }
    }

    @Override
    public final int hashCode() {
        long timestamp = this.firstCallTimestampMs;
        // Folds the 64-bit time into 32 bits by XORing the high half onto the low half, then adds
        // counter after multiplying by 31.
        int timestampHash = (int) (timestamp ^ timestamp >>> 32);
        return timestampHash * 31 + this.counter;
    }

    @Override
    public final String toString() {
        long firstCall = this.firstCallTimestampMs;
        int counter = this.counter;
        return "ApiRequestCounter(firstCallTimestampMs=" + firstCall + ", counter=" + counter + ")";
    }
}
