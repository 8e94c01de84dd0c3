/*
 * Forwarding CreationExtras: get passes every key to the wrapped source, so a missing key behaves
 * exactly as the source decides.
 */
package o1;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Extra values handed to a view model factory (a real {@link CreationExtras}) that reads them
 * from the screen's default creation extras.
 */
public final class c_2 extends CreationExtras {
    private final CreationExtras source;

    public c_2(CreationExtras source) {
        this.source = source;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return source.get(key);
    }
}
