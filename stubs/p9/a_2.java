// Stand-in for the crash-reporting SDK's settings value.
package p9;

import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.v5_2;

/**
 * Crash-reporting settings: expiry time (c), session limits, feature switches and the on-demand
 * upload rate and backoff.
 */
public final class a_2 {
    public final long c;
    public final u9_2 sessionData;
    public final v5_2 featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public a_2(long expiresAtMillis, u9_2 sessionData, v5_2 featureFlags, double onDemandUploadRatePerMinute,
            double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.c = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
