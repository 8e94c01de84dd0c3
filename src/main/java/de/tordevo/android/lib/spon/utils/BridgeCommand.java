/*
 * Parses a bridge message's JSON into an immutable command. The name is split at the last dot into
 * type and method, the arguments become strings and the options become a string map. Text that is
 * not valid JSON, or that lacks commandName, yields null instead of an exception.
 */
package de.tordevo.android.lib.spon.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A command that a page sends through the web view's bridge (android.communication(json)):
 * {"commandName": "communication.pageType", "arguments": [...], "options": {...}}; the name is the
 * command's type and method.
 */
public class BridgeCommand {
    public final String commandName;
    public final String commandType;
    public final String commandMethod;
    public final List<String> arguments;
    public final Map<String, String> options;

    private BridgeCommand(String commandName, List<String> arguments, Map<String, String> options) {
        this.commandName = commandName;
        // "communication.pageType" gives type "communication" and method "pageType". A name
        // without a dot gives a null type and the whole name as the method.
        int dot = commandName.lastIndexOf('.');
        this.commandType = dot < 0 ? null : commandName.substring(0, dot);
        this.commandMethod = commandName.substring(dot + 1);
        this.arguments = arguments;
        this.options = options;
    }

    /** The command, or null if the text is not one. */
    public static BridgeCommand parse(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            List<String> arguments = new ArrayList<>();
            JSONArray array = object.optJSONArray("arguments");
            // Missing arguments give an empty list, never null.
            for (int i = 0; array != null && i < array.length(); i++) arguments.add(array.getString(i));
            // Unlike arguments, options stay null when the message has none, so callers must check
            // for null.
            Map<String, String> options = null;
            JSONObject values = object.optJSONObject("options");
            if (values != null) {
                options = new HashMap<>();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // A JSON null becomes a Java null, not a string.
                    options.put(key, values.isNull(key) ? null : values.getString(key));
                }
            }
            // A missing commandName throws JSONException here, which ends as a null result.
            return new BridgeCommand(object.getString("commandName"), arguments, options);
        } catch (JSONException e) {
            return null;
        }
    }
}
