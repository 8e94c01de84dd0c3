// Stand-in for the A/B testing SDK's experiment description.
package abtesting;

import java.util.Date;

/**
 * One running experiment: ids, name, start time, time to live in milliseconds and the event
 * that activates it.
 */
public final class ExperimentInfo {
    public final String experimentId;
    public final String variantId;
    public final String experimentName;
    public final Date startTime;
    public final long timeToLiveMillis;
    public final String triggerEvent;

    public ExperimentInfo(String experimentId, String variantId, String experimentName, Date startTime,
            long timeToLiveMillis, String triggerEvent) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.experimentName = experimentName;
        this.startTime = startTime;
        this.timeToLiveMillis = timeToLiveMillis;
        this.triggerEvent = triggerEvent;
    }
}
