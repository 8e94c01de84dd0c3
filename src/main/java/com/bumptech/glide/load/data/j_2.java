/*
 * Adapts Glide's two asset path fetchers to d_2. The constructor picks one by kind, and every
 * fetcher call is forwarded to it, so loading, cleanup and cancel all act on the same opened
 * asset.
 */
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;


/**
 * Fetches an asset by path; kind 1 opens it as an InputStream, kind 0 as an AssetFileDescriptor.
 * The work is done by Glide's asset path fetchers.
 */
public final class j_2 implements d_2 {
    private final AssetPathFetcher<?> fetcher;

    public j_2(AssetManager assetManager, String assetPath, int kind) {
        // Only 1 selects the stream fetcher; 0 and every other value open a file descriptor.
        this.fetcher = kind == 1
                ? new StreamAssetPathFetcher(assetManager, assetPath)
                : new FileDescriptorAssetPathFetcher(assetManager, assetPath);
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback callback) {
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @NonNull
    @Override
    public Class getDataClass() {
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
