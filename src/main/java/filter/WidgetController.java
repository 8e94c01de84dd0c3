/*
 * Deny-list check used when filtering widget feed items.
 */
package filter;

import app.container.AppContainer;
import app.data.Repository;

/** Deny-list check for the URLs of widget feed items. */
public final class WidgetController {
    private WidgetController() {
    }

    /** True when an entry of the app's deny list matches url, so the item must not be shown. */
    public static boolean isDenied(String url) {
        // The repository is fetched from the AppContainer singleton on each call, so the current
        // deny list is matched; getFirst takes the boolean half of matchUrl's pair.
        Repository repository = AppContainer.getInstance().startupTasks;
        return Repository.matchUrl(url, repository.getDenyList()).getFirst();
    }
}
