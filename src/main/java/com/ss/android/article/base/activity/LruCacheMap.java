/*
 * A LinkedHashMap in access order that drops its least recently used entry as soon as an insert
 * makes it larger than maxSize.
 */
package com.ss.android.article.base.activity;

import java.util.LinkedHashMap;
import java.util.Map;

// 按访问顺序淘汰、容量有上限的缓存
final class LruCacheMap<K, E> extends
        LinkedHashMap<K, E> {

    final int maxSize;

    public LruCacheMap(int maxSize, int initialCapacity) {
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
        if (maxSize <= 0) {
            // The check comes after the superclass constructor, because that call must come first.
            throw new IllegalArgumentException("maxSize <= 0");
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, E> eldest) {
        // For example, with maxSize 3, a fourth put removes the eldest entry and leaves 3.
        return size() > maxSize;
    }

}
