/*
 * Uses AsyncTask to read the advertising id off the main thread and return it as the task's
 * result. The context is reached through a weak reference, so a collected context yields null. A
 * static night-mode check sits alongside and needs no task.
 */
package tasks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;

/**
 * Looks up the advertising id in the background for the web bridge, and tells whether the
 * system is in night mode.
 */
public final class FeedLoadTask extends AsyncTask<Object, Void, Object> {
    /** The context to look the id up with, held weakly so a pending task does not keep it. */
    public final WeakReference contextRef;

    public FeedLoadTask(WeakReference contextRef) {
        this.contextRef = contextRef;
    }

    /**
     * Returns the advertising id from the ads SDK's id client, or null when the context is gone
     * or the client fails.
     */
    @Override
    protected Object doInBackground(Object... params) {
        Context context = (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        try {
            // getAdvertisingIdInfo blocks and can throw for several reasons, such as missing
            // services or an I/O error, so every exception becomes a null result with a debug log.
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log.d("FeedLoadTask", "no advertising id: " + e);
            return null;
        }
    }

    /** Returns true when the context's configuration is in night mode. */
    public static boolean isNightMode(Context context) {
        // The mask keeps only the night bits of uiMode; for example, a value with both
        // UI_MODE_NIGHT_YES and UI_MODE_TYPE_NORMAL set still compares equal after masking.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
