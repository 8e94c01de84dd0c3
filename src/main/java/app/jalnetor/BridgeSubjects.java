/*
 * Bundles ten f0_2 instances, from pageContext to inAppPurchase, each created with the
 * BridgeSubjects object and held in a final field, so holders always see the same instances.
 */
package app.jalnetor;

import androidx.lifecycle.f0_2;

public final class BridgeSubjects {
    public final f0_2 pageContext = new f0_2();
    public final f0_2 bookmarkStatus = new f0_2();
    public final f0_2 webViewReady = new f0_2();
    public final f0_2 navigation = new f0_2();
    public final f0_2 deepLinks = new f0_2();
    public final f0_2 onboarding = new f0_2();
    public final f0_2 audioPlayer = new f0_2();
    public final f0_2 offerEligibility = new f0_2();
    public final f0_2 formattedPrice = new f0_2();
    public final f0_2 inAppPurchase = new f0_2();
}
