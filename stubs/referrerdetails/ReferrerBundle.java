// Stands in for the Play install referrer library's details object, which no registry here serves.
package referrerdetails;

import android.os.Bundle;

/** The service's answer: install_referrer, install_version and the two timestamps in seconds. */
public final class ReferrerBundle {
    public final Bundle bundle;

    public ReferrerBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
