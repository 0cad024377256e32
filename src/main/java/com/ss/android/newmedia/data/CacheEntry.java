/*
 * Adds nothing to AdItem; it only names the type, which the constructor passes on.
 */
package com.ss.android.newmedia.data;

/**
 * A tip as it came in a list answer from the server ("tips"), kept with the list request until
 * the list shows it.
 */
public class CacheEntry extends AdItem {

    public CacheEntry(String type) {
        super(type);
    }
}
