/*
 * Access-ordered LinkedHashMap that evicts the least recently accessed entry once a put pushes it
 * past maxSize, so with maxSize 10 an eleventh key evicts one.
 */
package com.ss.android.article.base.app;

import java.util.LinkedHashMap;
import java.util.Map;

class LruCacheMap extends LinkedHashMap {

	final int maxSize;

	public LruCacheMap(int maxSize, int capacity) {
		super(capacity, .75f, true);
		this.maxSize = maxSize;
		if (maxSize <= 0)
			throw new IllegalArgumentException("maxSize <= 0");
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > maxSize;
	}
}
