// Stand-in for the ad SDK's measurement session.
package com.google.android.gms.internal.ads;

/**
 * One ad measurement session, started by id and finished with c.
 */
public class tr0 {
    public final String id;
    public boolean finished;

    public tr0(String id) {
        this.id = id;
    }

    public void c() {
        finished = true;
    }
}
