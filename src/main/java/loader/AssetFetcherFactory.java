/*
 * Each call builds one fetcher for the given path, using the asset manager passed along with it.
 */
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.d_2;

/**
 * Builds the fetcher that reads one asset path.
 */
public interface AssetFetcherFactory {
    d_2 createFetcher(AssetManager assetManager, String assetPath);
}
