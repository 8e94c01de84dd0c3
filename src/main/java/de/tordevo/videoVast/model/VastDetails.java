/*
 * Mutable holder that VastParser fills across a wrapper chain: the string fields hold the latest
 * value read, while the lists are final and only appended to, so the impression, click and event
 * URLs of every wrapper add up.
 */
package de.tordevo.videoVast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a VAST document and the wrappers before it say of one ad: its video, click-through and
 * the URLs to call for its impression, clicks, events and errors. A wrapper names the next
 * document in wrapperUrl.
 */
public class VastDetails {
    public String mediaUrl = null;
    public String clickThroughUrl = null;
    public String wrapperUrl = null;
    public String errorUrl = null;
    public final List<String> impressionUrls = new ArrayList<String>();
    public final List<String> clickTrackingUrls = new ArrayList<String>();
    public final List<VastEvent> trackingEvents = new ArrayList<VastEvent>();
}
