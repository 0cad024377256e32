/*
 * Keeps observers in insertion order, without nulls or duplicates, and every method holds the
 * instance lock. iterator copies the list under that lock, so a notifying loop runs unlocked.
 * Changes made during a loop show up only in the next one.
 */
package com.ss.android.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of observers, each at most once. Iteration runs over a copy, so an observer may add or
 * remove observers while it is being notified.
 */
public class ObserverList<E> implements Iterable<E> {

    private final List<E> observers = new ArrayList<E>();

    public synchronized void add(E observer) {
        // contains uses equals, so two equal observers count as one entry.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Same as add, including the null and duplicate checks.
     */
    public void addObserver(E observer) {
        add(observer);
    }

    public synchronized void remove(E observer) {
        observers.remove(observer);
    }

    public synchronized void clear() {
        observers.clear();
    }

    public synchronized boolean isEmpty() {
        return observers.isEmpty();
    }

    @Override
    public synchronized Iterator<E> iterator() {
        return new ArrayList<E>(observers).iterator();
    }
}
