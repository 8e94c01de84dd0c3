// Stand-in for a topics request of the privacy sandbox.
package a2;

/** Asks for the ad topics of the user, for the named ads SDK. */
public final class b_2 {
    public final String sdkName;
    public final boolean recordObservation;

    public b_2(String sdkName, boolean recordObservation) {
        this.sdkName = sdkName;
        this.recordObservation = recordObservation;
    }
}
