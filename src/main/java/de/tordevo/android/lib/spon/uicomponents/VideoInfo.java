/*
 * Holds a played video's address and its ad settings. Only url and allowAds are fixed; the other
 * fields are set after construction.
 */
package de.tordevo.android.lib.spon.uicomponents;

import java.io.Serializable;

/** A video that a page plays: its address and its ads (preroll and postroll VAST documents). */
public class VideoInfo implements Serializable {
    public final String url;
    public final String allowAds;
    public boolean showAds = false;
    public String preRoll = null;
    public String postRoll = null;
    public String displayCategory = null;

    public VideoInfo(String url, String allowAds) {
        this.url = url;
        this.allowAds = allowAds;
    }

    @Override
    public String toString() {
        // Example: a video without ads gives "<url> ads=false preroll=null postroll=null".
        return url + " ads=" + showAds + " preroll=" + preRoll + " postroll=" + postRoll;
    }
}
