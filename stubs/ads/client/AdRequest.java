// Stand-in for the ads SDK's ad request parcel.
package ads.client;

import android.os.Bundle;

/**
 * An ad request as far as the callers read it: its extras bundle (may be null), the mute reason
 * and the ad string it carries (both may be null).
 */
public final class AdRequest {
    public Bundle extras;
    public MuteReasonPair muteReasonPair;
    public String adString;
}
