package de.tordevo.android.lib.spon.application;

import android.content.Context;

/** The session's configuration, taken once per session: the site that it reads from. */
public class ConfigFactory {
    public final String baseUrl;

    private ConfigFactory(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ConfigFactory create(Context context) {
        return new ConfigFactory(UrlUtils.getDefault());
    }
}
