// Stand-in for the in-app messaging SDK's experiment payload.
package payloads;

/**
 * The experiment a campaign belongs to, as sent with the campaign.
 */
public final class ExperimentPayload {
    public String experimentId = "";
    public String variantId = "";
    public String experimentName = "";
    /** Start time in epoch milliseconds. */
    public long timestamp;
    public long timeToLive;
    public String triggerEvent = "";

    public String getExperimentId() {
        return experimentId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public String getTriggerEvent() {
        return triggerEvent;
    }

    @Override
    public String toString() {
        return "ExperimentPayload{experimentId=" + experimentId + ", variantId=" + variantId + "}";
    }
}
