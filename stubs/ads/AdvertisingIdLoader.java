// Stand-in for the advertising id client, which needs the device's ad services.
package ads;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/** Loads the advertising id; the ad services that hold it are not present in this build. */
public final class AdvertisingIdLoader {
    private AdvertisingIdLoader() {
    }

    /** Always throws, because no ad services are available to ask for the id. */
    public static AdvertisingIdInfo load(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // AdvertisingIdClient returns the id wherever Play services is installed, but this stub
        // never does.
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
