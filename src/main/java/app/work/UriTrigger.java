/*
 * Value type holding a uri and a descendants flag. Two triggers are equal only when both parts
 * match, and hashCode mixes the same two parts, so equal triggers hash alike.
 */
package app.work;

import android.net.Uri;

/**
 * A content URI whose changes start a unit of work, optionally including changes below it.
 */
public final class UriTrigger {
    public final Uri uri;
    public final boolean triggeredForDescendants;

    public UriTrigger(Uri uri, boolean triggeredForDescendants) {
        this.uri = uri;
        this.triggeredForDescendants = triggeredForDescendants;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isTriggeredForDescendants() {
        return triggeredForDescendants;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UriTrigger)) {
            return false;
        }
        UriTrigger trigger = (UriTrigger) other;
        return uri.equals(trigger.uri) && triggeredForDescendants == trigger.triggeredForDescendants;
    }

    @Override
    public int hashCode() {
        // A uri hash h gives h*31+1 when descendants are included and h*31 when they are not.
        return uri.hashCode() * 31 + (triggeredForDescendants ? 1 : 0);
    }
}
