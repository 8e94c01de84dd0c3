package com.bumptech.glide.load.data;

/**
 * Fetcher of an image's data, as Glide's DataFetcher.
 */
public interface d_2 extends DataFetcher {
}
