// Stand-in for the analytics SDK's internal event record.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event: its name, timestamp and parameters. Copies share nothing mutable.
 */
public class b_2 implements Cloneable {
    public String name;
    public long timestamp;
    public final Map<String, Object> params;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public b_2 clone() {
        return new b_2(name, timestamp, params);
    }

    @Override
    public String toString() {
        return "Event{name='" + name + "', timestamp=" + timestamp + ", params=" + params + '}';
    }
}
