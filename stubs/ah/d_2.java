// Stand-in for the billing library's log transport.
package ah;

import com.google.android.gms.internal.play_billing.m3_2;

/**
 * Sends billing log records through the transport z; y is set when the transport could not be
 * created, and then records are dropped.
 */
public class d_2 {
    public boolean y;
    public Object z;

    public void p(m3_2 message) {
        if (y || z == null) {
            return;
        }
        ((x4.o_2) z).send(message);
    }
}
