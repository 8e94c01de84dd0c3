package playservices;

import android.content.Context;

/** Tells whether the platform services that push messages need are installed and recent. */
public interface PlayServicesChecker {
    /** Lowest services version code the app works with. */
    int MIN_VERSION_CODE = 12451000;

    /** 0 when usable; 1 when missing, 2 when too old, 3 when disabled. */
    int checkAvailability(Context context, int minVersionCode);
}
