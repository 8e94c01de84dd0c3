/*
 * Function adapter: it builds one result handler for the activity and kind when constructed, and
 * every invoke passes the data to that handler and returns its value.
 */
package mainactions;

import app.devsettings.MainContentResultHandler;

import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * A main screen callback selected by kind, run by {@link MainContentResultHandler}: 0 handles a
 * back press, 1 an access token change, 2 a new article configuration.
 */
public final class ActivityCallback implements yf.l_2 {
    private final MainContentResultHandler handler;

    public ActivityCallback(MainContentActivity activity, int kind) {
        this.handler = new MainContentResultHandler(activity, kind);
    }

    @Override
    public Object invoke(Object data) {
        return handler.invoke(data);
    }
}
