/*
 * One callback; each implementation chooses where the event bundle goes.
 */
package analytics;

import android.os.Bundle;

/**
 * Sends an analytics event described by a bundle.
 */
public interface EventLogger {
    void logAnalyticsEvent(Bundle bundle);
}
