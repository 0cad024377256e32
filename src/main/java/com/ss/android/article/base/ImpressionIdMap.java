/*
 * Insertion ordered, since the constructor keeps LinkedHashMap's default order.
 */
package com.ss.android.article.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The group ids seen in one category, oldest first; past its capacity the oldest id is dropped.
 */
class ImpressionIdMap extends LinkedHashMap {
    private final int maxSize;

    ImpressionIdMap(int maxSize, int initialCapacity) {
        super(initialCapacity);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Checked after each put: with maxSize 3, a fourth new id evicts the first; putting an
        // existing id changes neither order nor size.
        return size() > maxSize;
    }
}
