/*
 * Turns Repository's deny-list match into the pair a deep-link command expects, with the
 * replacement always null.
 */
package deeplink;

import java.util.List;

import app.data.Repository;
import tuples.CommandPayload;

/** Checks a deep link url against the app's url deny list. */
public final class DeepLinkValidator {
    private DeepLinkValidator() {
    }

    /**
     * Returns (isDenied, replacementUrl): a url that an entry of the deny list (regular
     * expressions, see {@link Repository#matchUrl}) finds is denied without a replacement; any
     * other url is allowed.
     */
    public static CommandPayload check(String url, List denyList) {
        // The first element of matchUrl's result must be a non-null Boolean; unboxing null throws
        // a NullPointerException.
        boolean isDenied = (Boolean) Repository.matchUrl(url, denyList).getFirst();
        return new CommandPayload(isDenied, null);
    }
}
