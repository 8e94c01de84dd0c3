/*
 * Immutable holder that pairs an event name and timestamp with a parcelable metadata object.
 */
package app.core;

import app.parcel.BaseParcelable;

public final class EventRecord {
    public final BaseParcelable metadata;
    public final String name;
    public final long timestamp;

    public EventRecord(BaseParcelable metadata, String name, long timestamp) {
        this.metadata = metadata;
        this.name = name;
        this.timestamp = timestamp;
    }
}
