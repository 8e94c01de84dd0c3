/*
 * Turns one JSON answer of the ad server into public fields and keeps the JSON itself in json.
 * Text fields missing from the answer become "", numbers become 0 and flags become false. The
 * no-argument constructor gives the same state as an answer with no banner: empty is true, and
 * files and options hold nothing. Per-file entries are parsed by FileDAO, and the display options
 * by the nested Options.
 */
package com.velrolia.android.sdk.dao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer to an ad request: which banner of which campaign it delivers for the
 * network and content unit, its type (the name of its HTML template), size, click URL, files and
 * display options, and the answer itself ({@link #json}, which the database keeps). An answer that
 * names no banner is empty: the view shows the no-banner template. {@link #error} marks an ad whose
 * files could not be had.
 */
public class AdDAO {
    public String networkId = "";
    public String campaignId = "";
    public String bannerId = "";
    public String contentunitId = "";
    public String adType = "";
    public String clickUrl = "";
    public int width;
    public int height;
    /**
     * True by default, so an AdDAO built without an answer counts as empty.
     */
    public boolean empty = true;
    public boolean error;
    public List<FileDAO> files = new ArrayList<FileDAO>();
    /**
     * Holds the defaults from the no-argument Options constructor: empty strings, zeros and false.
     */
    public Options options = new Options();
    public JSONObject json = new JSONObject();

    /** The display options that the ad template takes. */
    public static class Options {
        public String body = "";
        public String backgroundColor = "";
        public String foregroundColor = "";
        public int animationTime;
        public int delayTime;
        public boolean usesCustomClose;
        public int closeImageSizeWidth;
        public int closeImageSizeHeight;
        public String closeImagePlace = "";
        public String closesAfter = "";
        public String expandsAfter = "";
        public String collapsesAfter = "";
        public int expandsToWidth;
        public int expandsToHeight;
        public int cornerRadius;
        public int borderWidth;
        public String buttonText = "";
        public String buttonColor = "";
        public String buttonTextColor = "";

        Options() {
        }

        /**
         * Reads each option with optString, optInt or optBoolean, so a missing or unconvertible
         * value gives "", 0 or false instead of an exception.
         */
        Options(JSONObject o) {
            body = o.optString("body");
            backgroundColor = o.optString("backgroundColor");
            foregroundColor = o.optString("foregroundColor");
            animationTime = o.optInt("animationTime");
            delayTime = o.optInt("delayTime");
            usesCustomClose = o.optBoolean("usesCustomClose");
            closeImageSizeWidth = o.optInt("closeImageSizeWidth");
            closeImageSizeHeight = o.optInt("closeImageSizeHeight");
            closeImagePlace = o.optString("closeImagePlace");
            closesAfter = o.optString("closesAfter");
            expandsAfter = o.optString("expandsAfter");
            collapsesAfter = o.optString("collapsesAfter");
            expandsToWidth = o.optInt("expandsToWidth");
            expandsToHeight = o.optInt("expandsToHeight");
            cornerRadius = o.optInt("cornerRadius");
            borderWidth = o.optInt("borderWidth");
            buttonText = o.optString("buttonText");
            buttonColor = o.optString("buttonColor");
            buttonTextColor = o.optString("buttonTextColor");
        }
    }

    /** No answer: no banner. */
    public AdDAO() {
    }

    /**
     * Throws only when an entry of files is not a JSON object; every other missing field takes its
     * default.
     */
    public AdDAO(JSONObject json) throws JSONException {
        this.json = json;
        networkId = json.optString("networkId");
        campaignId = json.optString("campaignId");
        bannerId = json.optString("bannerId");
        contentunitId = json.optString("contentunitId");
        adType = json.optString("adType");
        clickUrl = json.optString("clickUrl");
        width = json.optInt("width");
        height = json.optInt("height");
        // Emptiness rests on bannerId alone: an answer with a campaignId but no bannerId is still
        // empty.
        empty = bannerId.isEmpty();
        JSONArray given = json.optJSONArray("files");
        // A missing files array leaves the list empty, because the null check sits in the loop
        // condition.
        for (int i = 0; given != null && i < given.length(); i++) {
            files.add(new FileDAO(given.getJSONObject(i)));
        }
        // Without an options object, the defaults from the field initializer stay.
        JSONObject givenOptions = json.optJSONObject("options");
        if (givenOptions != null) {
            options = new Options(givenOptions);
        }
    }
}
