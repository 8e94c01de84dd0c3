/*
 * Keys the colour cache by resources and theme together, so one resources object used with two
 * themes gets two entries.
 */
package colors;

import android.content.res.Resources;
import java.util.Objects;

/** Cache key of colour state lists: the resources and the theme they were resolved with. */
public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResourcesKey)) {
            return false;
        }
        ResourcesKey key = (ResourcesKey) other;
        // resources must not be null; theme may be null, and two null themes match.
        return resources.equals(key.resources) && Objects.equals(theme, key.theme);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always share a hash.
        return Objects.hash(resources, theme);
    }
}
