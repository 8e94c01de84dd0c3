// Stand-in for the Play services binder proxy base.
package common;

import android.os.IBinder;

/**
 * Proxy for a remote account accessor: the remote binder, its interface descriptor and a code.
 */
public class BinderProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public BinderProxy(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
