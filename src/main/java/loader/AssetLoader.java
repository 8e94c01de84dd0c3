/*
 * Holds, as public final fields, the asset manager and the factory that turns an asset path into a
 * fetcher, plus an int kind stored unchanged.
 */
package loader;

import android.content.res.AssetManager;

/**
 * Loads images from the app's assets; fetchers come from the given factory.
 */
public class AssetLoader implements Loader {
    public final int kind;
    public final AssetManager assetManager;
    public final AssetFetcherFactory fetcherFactory;

    public AssetLoader(int kind, AssetManager assetManager, AssetFetcherFactory fetcherFactory) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }
}
