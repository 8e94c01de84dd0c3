/*
 * Reads one entry of an ad's files array; a missing name or url becomes "".
 */
package com.velrolia.android.sdk.dao;

import org.json.JSONObject;

/**
 * One file of an ad (an image, its script or style sheet, its body HTML) as the ad server names it:
 * its alias in the ad template, its address (the server's, and once cached the local server's) and
 * its click URL.
 */
public class FileDAO {
    public String name;
    public String url;
    public Options options;

    public static class Options {
        public String clickUrl;
    }

    public FileDAO(JSONObject json) {
        name = json.optString("name");
        url = json.optString("url");
        options = new Options();
        JSONObject given = json.optJSONObject("options");
        // options is never null: without an options object the click URL is "", not null.
        options.clickUrl = given != null ? given.optString("clickUrl") : "";
    }
}
