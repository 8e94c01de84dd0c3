/*
 * Immutable pair that VastParser builds when a Tracking element has both an event attribute and
 * non-blank text.
 */
package de.tordevo.videoVast.model;

/** A VAST tracking event: its name (start, firstQuartile, complete...) and the URL to call. */
public class VastEvent {
    public final String name;
    public final String trackingUrl;

    public VastEvent(String name, String trackingUrl) {
        this.name = name;
        this.trackingUrl = trackingUrl;
    }
}
