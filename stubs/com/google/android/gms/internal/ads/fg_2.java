// Stand-in for the mobile ads SDK's binder proxy base (the SDK is not available here).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/** A proxy to a remote ads service interface: it holds the service's binder and descriptor. */
public class fg_2 implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public fg_2(IBinder binder, String descriptor, int variant) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
