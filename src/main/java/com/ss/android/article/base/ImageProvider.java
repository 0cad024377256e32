/*
 * The detail page's WebView loads image URIs from this provider. openFile parses the group id,
 * image index, size kind and url key from the path, maps the key to a file through ShareAction,
 * and returns that file read-only. Whether or not the file is found, the result is posted to the
 * one listener attached at that moment. The other ContentProvider operations do nothing and return
 * null or zero.
 */
package com.ss.android.article.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Serves the cached images of an article to its detail page's WebView, at
 * content://com.ss.android.article.base.ImageProvider{version}/{groupId}/{index}/{origin|thumb}/{urlKey},
 * and tells the attached detail page whether each one could be served.
 */
public class ImageProvider extends ContentProvider {
    /**
     * A weak reference, so this static field does not keep a destroyed detail page alive; attach
     * replaces any earlier listener.
     */
    private static WeakReference sListenerRef;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void attach(ImageLoadListener listener) {
        sListenerRef = new WeakReference(listener);
    }

    public static synchronized void detach(ImageLoadListener listener) {
        // Only the listener still attached may clear the slot, so a page that detaches late does
        // not remove a newer page's listener.
        if (sListenerRef != null && sListenerRef.get() == listener) {
            sListenerRef = null;
        }
    }

    private static synchronized ImageLoadListener getListener() {
        return sListenerRef == null ? null : (ImageLoadListener) sListenerRef.get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List segments = uri.getPathSegments();
        // A path that is too short fails without telling the listener, as does an unparsable id or
        // index below.
        if (segments.size() < 4) {
            throw new FileNotFoundException(uri.toString());
        }
        final long groupId;
        final int index;
        try {
            groupId = Long.parseLong((String) segments.get(0));
            index = Integer.parseInt((String) segments.get(1));
        } catch (NumberFormatException e) {
            throw new FileNotFoundException(uri.toString());
        }
        // Example: the path 123/2/origin/key gives group 123, image 2 and isOrigin true; any third
        // segment other than origin counts as a thumbnail.
        final boolean isOrigin = "origin".equals(segments.get(2));
        File file = new File(new ShareAction(getContext()).getImagePath((String) segments.get(3)));
        final boolean found = file.isFile();
        final ImageLoadListener listener = getListener();
        // The listener is read once and the callback is posted to the main thread rather than
        // called from the thread serving openFile.
        if (listener != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemoteImageLoaded(groupId, index, found, isOrigin);
                }
            });
        }
        // The missing case is reported before the throw, so the page learns of it too.
        if (!found) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
