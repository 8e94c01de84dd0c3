// Stand-in for the ad SDK's signal generator.
package signals;

import com.google.android.gms.internal.ads.nc0;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects ad signals in a web view. Ads are not available here, so initializeWebView only
 * counts the attempt.
 */
public class SignalGenerator {
    public final AtomicInteger retryCount = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final nc0 reportContext;
    public int initializeAttempts;

    public SignalGenerator(nc0 reportContext) {
        this.reportContext = reportContext;
    }

    public void initializeWebView() {
        initializeAttempts++;
    }
}
