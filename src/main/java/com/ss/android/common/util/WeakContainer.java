/*
 * Uses a WeakHashMap's keys as a set. Membership follows equals and hashCode, and an entry lasts
 * only while something else references the item. iterator copies the live keys under the lock, and
 * that copy holds them strongly until the caller drops the iterator.
 */
package com.ss.android.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A set of listeners held weakly: a listener that nothing else holds drops out by itself.
 * Iteration runs over a copy of the live ones.
 */
public class WeakContainer<E> implements Iterable<E> {

    private final Map<E, Boolean> items = new WeakHashMap<E, Boolean>();

    public synchronized void add(E item) {
        // Adding an item that is already present leaves a single entry.
        if (item != null) {
            items.put(item, Boolean.TRUE);
        }
    }

    public synchronized void remove(E item) {
        if (item != null) {
            items.remove(item);
        }
    }

    @Override
    public synchronized Iterator<E> iterator() {
        return new ArrayList<E>(items.keySet()).iterator();
    }
}
