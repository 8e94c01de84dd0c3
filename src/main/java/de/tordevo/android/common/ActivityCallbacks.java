package de.tordevo.android.common;

import org.json.JSONObject;

/** A screen that hears the answer of the document it asked for. */
public interface ActivityCallbacks {
    /** The document, or null when it could not be loaded. */
    void onResponse(JSONObject result);
}
