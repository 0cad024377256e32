/*
 * Keeps one weakly held object per key in a HashMap, with every method locked on the instance. get
 * returns the object only while something else still holds it. put replaces the key's entry, but
 * first sweeps out the entries whose objects were collected. A null value removes the key instead,
 * so a later get returns null.
 */
package com.ss.android.common.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One shared object per key, held weakly: code that loads an item again finds the object that
 * is already in use and updates it, and the cache never keeps an item alive by itself.
 */
public class ObjectCache<K, V> {

    private final Map<K, WeakReference<V>> entries = new HashMap<K, WeakReference<V>>();

    public synchronized V get(K key) {
        WeakReference<V> ref = entries.get(key);
        return ref == null ? null : ref.get();
    }

    public synchronized void put(K key, V value) {
        if (value == null) {
            entries.remove(key);
            return;
        }
        // Drops the entries whose objects are gone before adding.
        for (Iterator<WeakReference<V>> it = entries.values().iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        // A second put for the same key replaces the old reference, so get finds only the newest
        // object.
        entries.put(key, new WeakReference<V>(value));
    }
}
