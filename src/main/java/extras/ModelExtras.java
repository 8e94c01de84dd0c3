/*
 * Adapts one CreationExtras to another by forwarding every lookup.
 */
package extras;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The extras handed to a view model factory when it creates a view model ({@link CreationExtras}),
 * read from the wrapped extras.
 */
public final class ModelExtras extends CreationExtras {
    private final CreationExtras source;

    public ModelExtras(CreationExtras source) {
        this.source = source;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        // Reads the source on every call, so it returns what the source holds at lookup time
        // rather than a snapshot.
        return source.get(key);
    }
}
