/*
 * Keeps the app's images as files in an images folder under the cache directory, one file per key.
 * getImageFile looks for the file first and, on a miss, downloads it by trying each UrlItem in
 * order. getCacheSize and clear walk that same folder.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.data.UrlItem;

import java.io.File;
import java.util.List;

/**
 * The disk cache of the app's images: each image is a file named by its key (the MD5 of its url,
 * see UrlKeyUtils) in the app's cache folder, downloaded on first use. The screens hand it to their
 * image loaders; ShareAction, ImageDisplayHelper and MediaCache are this cache under the names
 * their screens give it.
 */
public class ImageFetcher {
    /**
     * The largest download accepted, 8 MiB, passed to NetworkUtils.downloadFile.
     */
    static final int MAX_IMAGE_BYTES = 8 * 1024 * 1024;

    /** The app's name, set at start. */
    public static String appName;

    protected final Context context;
    final File imageDir;

    public ImageFetcher(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context outlives any screen, so holding it does not keep an activity
        // alive.
        this.context = appContext != null ? appContext : context;
        this.imageDir = new File(this.context.getCacheDir(), "images");
    }

    public Context getContext() {
        return context;
    }

    public String getImagePath(String key) {
        // The path is built whether or not the file exists.
        return new File(imageDir, key).getPath();
    }

    /**
     * The cached file of an image; when it is not cached yet and the network may be used, it is
     * downloaded from the first of its addresses that answers. Null when there is no file.
     */
    public File getImageFile(String key, List urls, boolean allowNetwork) {
        File file = new File(imageDir, key);
        // Any existing file counts as a hit, and the urls are not used.
        if (file.isFile()) {
            return file;
        }
        if (!allowNetwork || urls == null) {
            return null;
        }
        for (Object item : urls) {
            // The first url whose download does not throw wins; for example, with urls a and b
            // where a fails and b succeeds, the file comes from b.
            if (download(((UrlItem) item).url, file)) {
                return file;
            }
        }
        return null;
    }

    /** The bytes of all cached images. */
    public long getCacheSize() {
        long size = 0;
        // listFiles returns null when the folder does not exist yet, which counts as 0 bytes here
        // and as nothing to delete in clear.
        File[] files = imageDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /** Deletes every cached image (the settings screen's clear cache). */
    public void clear() {
        File[] files = imageDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private boolean download(String url, File target) {
        try {
            NetworkUtils.downloadFile(MAX_IMAGE_BYTES, url, target);
            return true;
        } catch (Exception e) {
            AppLogger.debug("ImageFetcher", "download failed: " + url + " " + e);
            return false;
        }
    }
}
