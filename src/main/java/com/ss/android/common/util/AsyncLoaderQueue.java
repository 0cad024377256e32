package com.ss.android.common.util;

/**
 * The name DetailActivity gives the {@link ImageCache} handle it shares with its image loaders.
 */
public class AsyncLoaderQueue extends ImageCache {
}
