/*
 * Adds nothing to AdItem; the constructor passes the type straight on.
 */
package com.ss.android.newmedia.data;

/**
 * The name the essay lists give AdItem when they parse a tip and open or download an ad.
 */
public class AdData extends AdItem {

    public AdData(String type) {
        super(type);
    }
}
