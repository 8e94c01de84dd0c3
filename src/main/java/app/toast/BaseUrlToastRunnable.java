/*
 * Captures the two urls, the context and the string resource at construction and does all the work
 * in run, which picks the url, formats it and shows a long toast.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows which base url the developer settings now use: the entered override, or the configured
 * url when no override was entered, in the given string resource ("… URL: %1$s"; 0 for the bare
 * url).
 */
public final class BaseUrlToastRunnable implements Runnable {
    private final String enteredUrl;
    private final String configuredUrl;
    private final Context context;
    private final int stringRes;

    public BaseUrlToastRunnable(String enteredUrl, String configuredUrl, Context context, int stringRes) {
        this.enteredUrl = enteredUrl;
        this.configuredUrl = configuredUrl;
        this.context = context;
        this.stringRes = stringRes;
    }

    @Override
    public void run() {
        // Null and empty both count as no override, so "" falls back to the configured url, while
        // any other text wins, even blank spaces.
        String url = enteredUrl == null || enteredUrl.isEmpty() ? configuredUrl : enteredUrl;
        // With stringRes 0 the toast shows the bare url; otherwise the url fills the resource's
        // first format argument.
        CharSequence text = stringRes != 0 ? context.getString(stringRes, url) : url;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
