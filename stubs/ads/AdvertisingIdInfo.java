// Stand-in for the advertising id client's result (id and ad-tracking choice).
package ads;

/** The device's advertising id and whether the user limited ad tracking. */
public final class AdvertisingIdInfo {
    public final String advertisingId;
    public final boolean limitAdTracking;

    public AdvertisingIdInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
