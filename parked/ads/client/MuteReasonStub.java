/*
 * Local binder object for the IMuteThisAdReason descriptor that holds two strings. Incoming calls
 * with code 1 or 2 return those strings, and asInterface turns an IBinder into a
 * MuteReasonProvider.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.gg_2;

public final class MuteReasonStub extends gg_2 implements MuteReasonProvider {

    public final String first;

    public final String second;

    public MuteReasonStub(String first, String second) {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        this.first = first;
        this.second = second;
    }

    /**
     * Null input gives null. If the binder has a MuteReasonProvider registered in the same
     * process, that object is returned and calls skip parceling; otherwise the binder is wrapped
     * in a MuteReasonProxy.
     */
    public static MuteReasonProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        if (queryLocalInterface instanceof MuteReasonProvider) {
            return (MuteReasonProvider) queryLocalInterface;
        }
        return new MuteReasonProxy(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", 0);
    }

    /**
     * Code 1 replies with first and code 2 with second, each after writeNoException. Any other
     * code returns false, so the call stays unhandled.
     */
    @Override
    public final boolean Q3(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            reply.writeNoException();
            reply.writeString(this.first);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            reply.writeNoException();
            reply.writeString(this.second);
            return true;
        }
    }

    @Override
    public final String getFirst() {
        return this.first;
    }

    @Override
    public final String getSecond() {
        return this.second;
    }
}
