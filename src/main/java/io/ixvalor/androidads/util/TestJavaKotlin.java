/*
 * The package-private constructor builds one ad slot config and one interstitial config in local
 * variables and stores or returns neither, so any lasting effect comes only from what those
 * constructors and setters do themselves.
 */
package io.ixvalor.androidads.util;

import io.ixvalor.androidads.adslots.AdSizeGroup;
import io.ixvalor.androidads.adslots.AdSlotConfig;
import io.ixvalor.androidads.adslots.DeviceType;
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig;

public class TestJavaKotlin {

    TestJavaKotlin() {
        AdSlotConfig config = new AdSlotConfig(1, true, true,DeviceType.PHONE);
        config.setWaitForHeaderBidder(true);
        config.excludeAdSizes(new AdSizeGroup[] {AdSizeGroup.BILLBOARD, AdSizeGroup.DESKTOP_BILLBOARD});

        InterstitialConfig config2 = new InterstitialConfig(false, false, DeviceType.PHONE);
        config2.setAdUnit("/6499/example/interstitial");

    }
}
