/*
 * Adds no methods; it only forwards an IBinder, a descriptor and a variant to the fg_2
 * constructor.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.fg_2;

public final class ClientProxy extends fg_2 implements IInterface {

    public ClientProxy(IBinder iBinder, String descriptor, int variant) {
        super(iBinder, descriptor, variant);
    }
}
