/*
 * Wraps an IBinder, a descriptor and a variant for the superclass. sendRequest writes an AdRequest
 * into a Parcel and passes it on with call code 1.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.fg_2;
import com.google.android.gms.internal.ads.hg_2;

public final class AdRequestProxy extends fg_2 implements AdRequestCallback {

    public AdRequestProxy(IBinder iBinder, String descriptor, int variant) {
        super(iBinder, descriptor, variant);
    }

    @Override
    public final void sendRequest(AdRequest adRequest) {
        Parcel parcel = g0();
        hg_2.c(parcel, adRequest);
        T0(parcel, 1);
    }
}
