// Stand-in for the Play Billing client's timeout handler of a purchases query.
package j7;

import java.util.Collections;

/** Tells the query's listener that the service timed out (code -3), with no purchases. */
public final class TimeoutListener implements Runnable {
    public final int kind;
    public final n3.c_2 client;
    public final n3.m_2 listener;
    public final boolean flag;

    public TimeoutListener(int kind, n3.c_2 client, n3.m_2 listener, boolean flag) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        n3.g_2 timeout = new n3.g_2(-3, "Timeout communicating with service.");
        client.E(24, 9, timeout);
        listener.j(timeout, Collections.emptyList());
    }
}
