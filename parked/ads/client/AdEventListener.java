/*
 * Binder interface for callbacks that report a close or an AdSlotConfig result.
 */
package ads.client;

import android.os.IInterface;

public interface AdEventListener extends IInterface {
    void onClose();

    void onResult(AdSlotConfig adSlotConfig);
}
