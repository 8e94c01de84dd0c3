// Stand-in for the crash reporting SDK's settings controller (also the transport runtime's config).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Settings state: a holds the current settings, b the settings request, c the parser, e the
 * cache file, g the context and i the source of the task waiting for settings.
 */
public class jk {
    public final AtomicReference a = new AtomicReference();
    public Object b;
    public Object c;
    public Object e;
    public Context g;
    public final AtomicReference i = new AtomicReference();

    /** Logs the settings JSON with a prefix when debug logging is on. */
    public static void d(String prefix, JSONObject settings) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", prefix + settings.toString(), null);
        }
    }

    /**
     * Schedules the upload of the events queued for a transport, as the given attempt. There is
     * no upload service here, so nothing is queued and nothing is sent.
     */
    public void schedule(Object transport, int attemptNumber) {
    }
}
