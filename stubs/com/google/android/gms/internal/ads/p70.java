// Stand-in for the ad SDK's event collector.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects ad SDK events in arrival order.
 */
public class p70 implements rm1 {
    public final List<Object> events = new ArrayList<>();

    @Override
    public synchronized void C1(Object event) {
        events.add(event);
    }
}
