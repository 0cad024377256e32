/*
 * update walks a list in place, keying ImageInfoItem entries by item id and leaving other entries
 * alone. ArticleListMerger reuses updateCounts for articles.
 */
package com.ss.android.article.base;

import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.sdk.model.ItemEntity;

import java.util.List;

/**
 * Keeps one object per essay or image item: a freshly loaded copy of an item that is already in
 * use updates that object with the server's counts and is replaced by it in the list, so every
 * screen shows and changes the same object.
 */
class ItemCacheHelper {
    static List update(ObjectCache cache, List list) {
        if (list == null) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof ImageInfoItem)) {
                continue;
            }
            ImageInfoItem item = (ImageInfoItem) list.get(i);
            Long key = Long.valueOf(item.itemId);
            ImageInfoItem cached = (ImageInfoItem) cache.get(key);
            // A new item, or the held object itself, simply becomes or stays the cached one.
            if (cached == null || cached == item) {
                cache.put(key, item);
                continue;
            }
            updateCounts(cached, item);
            // The list slot now holds the cached object, and the fresh copy is dropped.
            list.set(i, cached);
        }
        return list;
    }

    /**
     * The held object takes the fresh copy's counts; a digg or bury the user made stays, on either.
     */
    static void updateCounts(ItemEntity held, ItemEntity fresh) {
        // Example: a held digg count of 12 and a fresh one of 10 keep 12, so these counts never go
        // down. Repin and comment counts take the fresh value even when it is smaller.
        held.diggCount = Math.max(held.diggCount, fresh.diggCount);
        held.buryCount = Math.max(held.buryCount, fresh.buryCount);
        held.repinCount = fresh.repinCount;
        held.commentCount = fresh.commentCount;
        held.userDigg = held.userDigg || fresh.userDigg;
        held.userBury = held.userBury || fresh.userBury;
    }
}
