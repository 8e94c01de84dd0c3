// Stands in for the Play Store's install referrer service, which can't be had here: it answers
// every request with no referrer details.
package com.google.android.finsky.externalreferrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/** The service's binder; an app binds it and asks for the referrer of its package. */
public class IGetInstallReferrerService extends Binder implements IInterface {

    /** The service behind a binder of this process, or null for any other binder. */
    public static IGetInstallReferrerService asInterface(IBinder binder) {
        // Other binders give null in this stub; a generated AIDL interface would wrap them in a
        // proxy.
        return binder instanceof IGetInstallReferrerService ? (IGetInstallReferrerService) binder : null;
    }

    /** The referrer details for the package named in request: none are known here. */
    public Bundle getInstallReferrer(Bundle request) {
        return new Bundle();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
