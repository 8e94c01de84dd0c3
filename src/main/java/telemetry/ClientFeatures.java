/*
 * Declares a CLIENT_TELEMETRY feature and an array holding it as the sole entry.
 */
package telemetry;

import features.Feature;

public abstract class ClientFeatures {
    public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY");
    public static final Feature[] allFeatures = {clientTelemetry};
}
