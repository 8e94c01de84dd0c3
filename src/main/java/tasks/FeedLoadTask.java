package tasks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;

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
     * Returns the advertising id, or null when none is available. This build has no advertising
     * id service, so the result is always null.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }

    /** Returns true when the context's configuration is in night mode. */
    public static boolean isNightMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
